/*
 * Runs the app end to end with no device. start boots the launcher activity, fakes a ready speech
 * engine and a battery reading, then runs each step and calls show after it. screen picks the
 * topmost window, find searches it depth first for a match, and tap climbs from that match to
 * something it can click. show and print record the result as text and as a PNG. The activity and
 * the screen counter are the only state carried from step to step.
 */
package com.apps.speakingclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The app's start under Robolectric, which does the phone's part: launches the activity that the
 * manifest names, gives the battery level and a ready voice for the default locale, then takes each
 * step of the property "steps" (comma separated: a view's id name or shown text to tap, "back", or
 * "tick" for a minute tick). After each it prints the screen's views and what was spoken, and draws
 * the screen to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Set once in start. screen falls back to this activity's window whenever no dialog is
     * showing, so a step that starts a different activity still reads and draws this one.
     */
    private Activity activity;
    /**
     * Numbers the images. The post-increment makes the opening "start" picture screen-0.png and
     * the first step's picture screen-1.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity, or launch is null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The locale is marked available first, and then the init listener that the app gave the
        // last TextToSpeech it created is run with SUCCESS, as an engine would do once ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // No EXTRA_SCALE is sent, only the level of 80.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        show("start");
        // With no property set, the single step "tick" runs. For example,
        // -Dsteps=settingsImageView,back writes screen-0 to screen-2.
        for (String step : System.getProperty("steps", "tick").split(",")) {
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("tick")) {
                context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            } else {
                // When find matches nothing it returns null, so tap's loop never runs and it
                // throws.
                tap(find(screen(), step));
            }
            show(step);
        }
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is showing; once the latest dialog is dismissed, the
        // activity's window is used again.
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    private View find(View view, String name) {
        // A view matches only if it is shown and either its id entry name or its whole text equals
        // name. Views without an id (NO_ID is -1) can match only by text.
        if (view.isShown() && (view.getId() > 0 && name.equals(view.getResources().getResourceEntryName(view.getId()))
                || view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // A parent is tested before its children, and children in their order, so the first match
        // depth first wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(View view) {
        for (; view != null; view = (View) view.getParent()) {
            // A row inside an AdapterView goes through performItemClick so that the list's item
            // listener runs. This check comes before the clickable test, so even a clickable row
            // is tapped as a list item.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                return;
            }
            if (view.isClickable()) {
                view.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing shown to tap by that name");
    }

    /**
     * The output files go to target, relative to the working directory, and that folder must
     * already exist.
     */
    private void show(String step) throws Exception {
        // Idling first lets posted work such as fragment transactions and broadcast delivery
        // finish before anything is printed or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== after " + step);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (step.equals("tick")) {
            // The last spoken text is not cleared here, so a tick that speaks nothing prints
            // whatever an earlier tick spoke.
            System.out.println("spoken: " + shadowOf(speech).getLastSpokenText());
        }
        View root = screen();
        print(root, "");
        // The root must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screens++ + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, String indent) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String line = view.getClass().getSimpleName();
        if (view.getId() > 0) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        // Non-empty text is printed in preference to the content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += ": " + ((TextView) view).getText();
        } else if (view.getContentDescription() != null) {
            line += ": " + view.getContentDescription();
        }
        System.out.println(indent + line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
