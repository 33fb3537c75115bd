/*
 * Keeps the Preferences settings in a SharedPreferences instance. Each key is read from a string
 * resource through the Application, so a getter and its setter share one key. Getters return a
 * default when nothing is stored, and setters save with apply.
 */
package com.apps.speakingclock.preferences;

import android.app.Application;
import android.content.SharedPreferences;

import com.apps.speakingclock.R;

public class PreferencesImpl implements Preferences {

    private SharedPreferences sharedPreferences;

    private Application application;

    public PreferencesImpl(SharedPreferences sharedPreferences, Application application) {
        this.sharedPreferences = sharedPreferences;
        this.application = application;
    }

    @Override
    public String showAnalogClock() {
        // Returns "1" when nothing is stored. setShowAnalogClock writes this same key.
        return sharedPreferences.getString(application.getString(R.string.clock_preference), "1");

    }

    @Override
    public void setShowAnalogClock(String clockValue) {
        // apply returns at once and writes to disk later, while a read straight after it already
        // sees the new value.
        sharedPreferences.edit().putString(application.getString(R.string.clock_preference), clockValue).apply();
    }

    @Override
    public void setBatteryPercentage(boolean value) {
        sharedPreferences.edit().putBoolean(application.getString(R.string.battery_percent_preference), value).apply();

    }

    @Override
    public boolean getBatteryPercentage() {
        // Defaults to true, so the battery percentage counts as shown until it is set to false.
        return sharedPreferences.getBoolean(application.getString(R.string.battery_percent_preference), true);

    }

    @Override
    public boolean shouldISpeak() {
        // Only read here. No method of this class writes this key, so true holds unless other code
        // stores a value.
        return sharedPreferences.getBoolean(application.getString(R.string.speak_out_load_preference), true);
    }

    @Override
    public String getTimeIntervalToSpeak() {
        // The interval is stored and returned as text, so callers must parse it. "1" is returned
        // when nothing is stored.
        return sharedPreferences.getString(application.getString(R.string.time_interval_preference), "1");
    }

    @Override
    public void setTimeIntervalToSpeak(String value) {
        sharedPreferences.edit().putString(application.getString(R.string.time_interval_preference), value).apply();

    }

    @Override
    public int getSelectedClockPosition() {
        // Returns position 0 when nothing has been stored yet.
        return sharedPreferences.getInt(application.getString(R.string.selected_clock_preference), 0);
    }

    @Override
    public void setSelectedClockPosition(int value) {
        sharedPreferences.edit().putInt(application.getString(R.string.selected_clock_preference), value).apply();

    }

    @Override
    public boolean getInitialPreferences() { return sharedPreferences.getBoolean(application.getString(R.string.initial_preferences_set), false); }

    @Override
    public void setInitialPreferences(boolean value) {
        sharedPreferences.edit().putBoolean(application.getString(R.string.initial_preferences_set), value).apply();
    }

    @Override
    public boolean getItIs() {
        // Like getAmPm, this speech option defaults to true when unset.
        return sharedPreferences.getBoolean(application.getString(R.string.it_is_preference), true);
    }

    @Override
    public void setSayItIs(boolean value) {
        sharedPreferences.edit().putBoolean(application.getString(R.string.it_is_preference), value).apply();
    }

    @Override
    public boolean getAmPm() {
        return sharedPreferences.getBoolean(application.getString(R.string.am_pm_preference), true);

    }

    @Override
    public void setSayAmPm(boolean value) {
        sharedPreferences.edit().putBoolean(application.getString(R.string.am_pm_preference), value).apply();
    }
}
