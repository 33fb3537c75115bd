/*
 * Tests what a minute tick makes MainActivity speak. Before each test, the activity is launched
 * and its TextToSpeech is marked ready for the default locale. tickAt fakes the local time by
 * changing the default time zone, sends a tick, idles and returns the spoken text, or null if
 * nothing was spoken. After each test the original zone is restored.
 */
package com.apps.speakingclock.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.preference.PreferenceManager;

import com.apps.speakingclock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    /**
     * The zone is captured when the test object is built, before any test changes it, so restoring
     * it keeps other test classes on the real zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The engine's part: it has the default locale's voice and reports that it is ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Sends a minute tick at hour:minute:00 local time (far from the next minute) and returns what was spoken. */
    private String tickAt(int hourOfDay, int minute) {
        // Milliseconds since midnight UTC, always below 86,400,000, so the value fits in an int.
        int millisOfDayUtc = (int) (System.currentTimeMillis() % 86_400_000L);
        // The zone offset is the target time minus the present UTC time of day. For example, a
        // target of 15:05 is 54,300,000 ms; at 10:00:30 UTC, which is 36,030,000 ms, the offset is
        // 18,270,000, and local time reads exactly 15:05:00.
        TimeZone.setDefault(new SimpleTimeZone((hourOfDay * 60 + minute) * 60_000 - millisOfDayUtc, "test"));
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Clearing first means that null really marks a tick that spoke nothing.
        speech.clearLastSpokenText();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        return speech.getLastSpokenText();
    }

    @Test
    public void tickSpeaksTheTimeWithTheChosenWords() {
        // The expected strings keep the app's exact commas and spacing. Hour 15 is said as 3 PM,
        // and at midnight the hour 0 is said as 12, with no minutes at the top of the hour.
        assertEquals("It is 3,  O5  ,PM", tickAt(15, 5));
        assertEquals("It is 12 AM", tickAt(0, 0));
        activity.preferences.setSayItIs(false);
        activity.preferences.setSayAmPm(false);
        // With both switches off, "It is" and the AM/PM word are dropped.
        assertEquals("10, 25  ,", tickAt(10, 25));
    }

    @Test
    public void eachIntervalSpeaksOnlyOnItsMinutesAndAtTheTopOfTheHour() {
        // Each row holds a preference value, a minute that must stay silent and a minute that must
        // speak. For example, "2" is silent at :07 and speaks at :05, while "5" is silent at :30
        // and speaks at :00. Every interval also speaks at the top of the hour.
        String[][] intervals = {{"2", "7", "5"}, {"3", "15", "20"}, {"4", "10", "30"}, {"5", "30", "0"}};
        for (String[] interval : intervals) {
            activity.preferences.setTimeIntervalToSpeak(interval[0]);
            assertNull(tickAt(9, Integer.parseInt(interval[1])));
            // The interval value is the failure message, which names the row that failed.
            assertNotNull(interval[0], tickAt(9, Integer.parseInt(interval[2])));
            assertEquals("It is 9 AM", tickAt(9, 0));
        }
    }

    @Test
    public void silentOrVibratingRingerOrSpeakingOffKeepsQuiet() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Both silent and vibrate modes must suppress speech, and so must the speak-out setting.
        // That setting is written straight to SharedPreferences for the next tick to read.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNull(tickAt(9, 0));
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertNull(tickAt(9, 0));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.speak_out_load_preference), false).apply();
        assertNull(tickAt(9, 0));
    }
}
