/*
 * Tests the clock face chooser that MainActivity opens. openChooser taps the change-face control,
 * idles so that the fragment transaction commits, and fetches the fragment from the container.
 * shownFace reads which drawable resource the preview image was built from. Together the tests
 * check the arrows at both ends of Constants.drawables, that select applies the face and stores
 * its position, and that the choice outlives the activity.
 */
package com.apps.speakingclock.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.apps.speakingclock.Constants;
import com.apps.speakingclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClockSelectorTest {

    private static ClockSelectorFragment openChooser(MainActivity activity) {
        activity.changeClockFace.performClick();
        // Without this idle the transaction is still pending and findFragmentById returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (ClockSelectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int shownFace(ClockSelectorFragment chooser) {
        return shadowOf(chooser.displayImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectedFaceIsShownAndKeptAfterRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ClockSelectorFragment chooser = openChooser(activity);
        // A fresh launch stores position 0, so the preview starts on the first face with no left
        // arrow.
        assertEquals(Constants.drawables[0], shownFace(chooser));
        assertEquals(View.GONE, chooser.leftArrow.getVisibility());

        // Right, right, left moves 0 to 1, to 2, then back to 1, so drawables[1] is expected. This
        // needs at least three faces.
        chooser.rightArrow.performClick();
        chooser.rightArrow.performClick();
        chooser.leftArrow.performClick();
        assertEquals(Constants.drawables[1], shownFace(chooser));
        chooser.selectButton.performClick();

        assertEquals(Constants.drawables[1], MainActivityTest.faceOf(activity));
        assertEquals(1, activity.preferences.getSelectedClockPosition());
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());
        // The stored position lives in default SharedPreferences, which a second activity in the
        // same test reads back, so it shows drawables[1] too.
        controller.pause().stop().destroy();
        assertEquals(Constants.drawables[1],
                MainActivityTest.faceOf(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void rightArrowHidesAtTheLastFace() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts one face from the end. With five faces that is position 3, and one right tap
        // reaches 4, the last, where the right arrow must hide.
        activity.preferences.setSelectedClockPosition(Constants.drawables.length - 2);
        ClockSelectorFragment chooser = openChooser(activity);
        assertEquals(View.VISIBLE, chooser.rightArrow.getVisibility());
        chooser.rightArrow.performClick();
        assertEquals(Constants.drawables[Constants.drawables.length - 1], shownFace(chooser));
        assertEquals(View.GONE, chooser.rightArrow.getVisibility());
        assertEquals(View.VISIBLE, chooser.leftArrow.getVisibility());
    }
}
