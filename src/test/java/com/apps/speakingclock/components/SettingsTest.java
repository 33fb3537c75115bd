/*
 * Drives the real settings screen from MainActivity. It picks the second clock type in the list
 * dialog, flips the battery percentage switch and backs out, then checks that the activity shows
 * the digital clock in its font with the battery hidden. It also checks that a pause and resume
 * and a pair of taps on the clock bring the other controls back while the battery stays hidden.
 */
package com.apps.speakingclock.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.ListView;

import com.apps.speakingclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void digitalClockAndBatteryOffAreAppliedOnBackAndKeptOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.settingsImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Clicking the list preference opens an AlertDialog, and the idle lets it show before
        // getLatestDialog reads it.
        settings.findPreference(activity.getString(R.string.clock_preference)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView clockTypes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second entry, which the checks below expect to be the digital clock.
        clockTypes.performItemClick(clockTypes.getChildAt(1), 1, 1);
        // One click flips the switch, and the later checks expect it to end up off.
        settings.findPreference(activity.getString(R.string.battery_percent_preference)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All of the checks come after back, where the activity is expected to apply the changed
        // settings.
        activity.onBackPressed();

        assertEquals(View.GONE, activity.analogClock.getVisibility());
        assertEquals(View.INVISIBLE, activity.changeClockFace.getVisibility());
        assertEquals(View.VISIBLE, activity.digitalClock.getVisibility());
        assertEquals(ResourcesCompat.getFont(activity, R.font.alarm_clock), activity.digitalClock.getTypeface());
        assertEquals(View.INVISIBLE, activity.batteryPercentage.getVisibility());

        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.batteryPercentage.getVisibility());
        // The first tap hides the controls and the second shows them again. The battery text stays
        // INVISIBLE throughout, because its setting is off, unlike the other controls.
        activity.digitalClock.performClick();
        assertEquals(View.INVISIBLE, activity.exitButton.getVisibility());
        activity.digitalClock.performClick();
        assertEquals(View.VISIBLE, activity.exitButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.batteryPercentage.getVisibility());
    }
}
