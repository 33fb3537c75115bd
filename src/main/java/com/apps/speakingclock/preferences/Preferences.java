/*
 * Defines the clock's settings: clock face, battery display, speaking, the speaking interval, the
 * selected clock position, an initial-setup flag, and whether to say "it is" and AM/PM.
 */
package com.apps.speakingclock.preferences;

public interface Preferences {

    String showAnalogClock();

    void setShowAnalogClock(String clockValue);

    void setBatteryPercentage(boolean value);

    boolean getBatteryPercentage();

    boolean shouldISpeak();

    String getTimeIntervalToSpeak();

    void setTimeIntervalToSpeak(String value);

    int getSelectedClockPosition();

    void setSelectedClockPosition(int value);

    boolean getInitialPreferences();

    void setInitialPreferences(boolean value);

    boolean getItIs();

    void setSayItIs(boolean value);

    boolean getAmPm();

    void setSayAmPm(boolean value);

}
