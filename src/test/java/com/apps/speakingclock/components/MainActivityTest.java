/*
 * Tests MainActivity itself: the defaults stored at first start, clock sizing on phone and tablet,
 * the battery text, toggling the controls, the rate, background and exit buttons, and the stages
 * of the back button. launch fills the controller and activity fields that the helpers read, so
 * each test calls it first. faceOf is static and shared with ClockSelectorTest, and it reads the
 * analog clock's face resource by reflection.
 */
package com.apps.speakingclock.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.apps.speakingclock.Constants;
import com.apps.speakingclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /** The drawable resource that the analog clock draws as its face. */
    static int faceOf(MainActivity activity) {
        // Reads CustomAnalogClock's private field named face, so renaming that field breaks both
        // test classes. The drawable keeps the resource id it was created from.
        Drawable face = ReflectionHelpers.getField(activity.analogClock, "face");
        return shadowOf(face).getCreatedFromResId();
    }

    /**
     * The six views that one tap shows or hides together, with the battery text among them.
     */
    private View[] controls() {
        return new View[]{activity.batteryPercentage, activity.settingsImageView, activity.rateButton,
                activity.playInBgButton, activity.exitButton, activity.changeClockFace};
    }

    private void assertControls(int visibility) {
        for (View control : controls()) {
            assertEquals(visibility, control.getVisibility());
        }
    }

    private NotificationManager notifications() {
        return activity.getSystemService(NotificationManager.class);
    }

    @Test
    public void startShowsTheAnalogClockAfterStoringTheDefaults() {
        launch();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
        // The first start writes the defaults: a done flag, clock type "1" stored as a string, and
        // face position 0. The fallback of -1 would show a missing int.
        assertTrue(stored.getBoolean(activity.getString(R.string.initial_preferences_set), false));
        assertEquals("1", stored.getString(activity.getString(R.string.clock_preference), null));
        assertEquals(0, stored.getInt(activity.getString(R.string.selected_clock_preference), -1));
        // FLAG_FULLSCREEN is one bit of the flags mask, so it is tested with a bitwise and.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        assertEquals(Constants.drawables[0], faceOf(activity));
        assertEquals(View.VISIBLE, activity.analogClock.getVisibility());
        assertEquals(View.GONE, activity.digitalClock.getVisibility());
        assertControls(View.VISIBLE);
        int faceSize = activity.getDrawable(Constants.drawables[0]).getIntrinsicWidth();
        // At the default phone size the analog clock is twice the face's intrinsic width. For
        // example, a face 100 px wide gives 200.
        assertEquals(2 * faceSize, activity.analogClock.getWidth());

        // Exactly one notification is posted on start, and it carries the click-to-open text.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(activity.getString(R.string.click_to_open), shadowOf(
                shadowOf(notifications()).getAllNotifications().get(0)).getContentText());
        // The channel id here must match the one the activity uses, or getNotificationChannel
        // returns null.
        assertEquals(activity.getString(R.string.channel_name),
                notifications().getNotificationChannel("SPEAKING_CLOCK_CHANNEL").getName());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletScalesBothClocks() {
        launch();
        int faceSize = activity.getDrawable(Constants.drawables[0]).getIntrinsicWidth();
        assertEquals(4 * faceSize, activity.analogClock.getWidth());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 170f, activity.getResources().getDisplayMetrics()),
                activity.digitalClock.getTextSize(), 0.01f);
    }

    @Test
    public void batteryBroadcastSetsThePercentage() {
        launch();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42 %", activity.batteryPercentage.getText().toString());

        // A broadcast without EXTRA_LEVEL must leave the earlier "42 %" in place rather than
        // overwrite it.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42 %", activity.batteryPercentage.getText().toString());
    }

    @Test
    public void tapsOnTheClockOrBackgroundHideAndShowTheControls() {
        launch();
        // Each tap on the clock flips all of the controls between VISIBLE and INVISIBLE, and a tap
        // on the background container flips them as well.
        activity.analogClock.performClick();
        assertControls(View.INVISIBLE);
        activity.analogClock.performClick();
        assertControls(View.VISIBLE);
        activity.viewsContainer.performClick();
        assertControls(View.INVISIBLE);
    }

    @Test
    public void digitalClockKeepsTheFaceChooserHiddenAfterResumeAndTaps() {
        // Switching to the digital clock "0" is expected to take effect only through the pause and
        // resume cycle. Afterwards, two taps bring the controls back, but the face chooser stays
        // hidden, since faces belong to the analog clock.
        launch().preferences.setShowAnalogClock("0");
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.changeClockFace.getVisibility());
        activity.digitalClock.performClick();
        activity.digitalClock.performClick();
        assertEquals(View.VISIBLE, activity.exitButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.changeClockFace.getVisibility());
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() {
        // The first tap asks to start the market details URI; with resolution unchecked it is
        // recorded as started.
        launch().rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=com.apps.speakingclock"),
                shadowOf(activity).getNextStartedActivity().getData());

        // Once checkActivities is true, an intent that nothing resolves makes startActivity throw.
        // Only the web URI is given a handler, so the second tap is expected to fall back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.apps.speakingclock"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Web";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.rateButton.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void playInBackgroundNotificationAndExit() {
        // Going to the background starts the home screen and leaves the notification, whose
        // content intent reopens MainActivity.
        launch().playInBgButton.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Exit finishes the activity. After destroy, the notification must be gone and no receiver
        // may remain for the time tick or battery broadcasts.
        activity.exitButton.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void firstBackClosesThePanelLaterOnesDoTheDefault() {
        // Back works in stages: the first back only hides the container and leaves the fragment in
        // place, the second pops the fragment and needs an idle to commit, and the third finishes
        // the activity.
        launch().settingsImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());

        activity.onBackPressed();
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.viewsContainer.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
