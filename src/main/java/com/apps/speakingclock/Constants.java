/*
 * Shared constants: the spoken prefix for announcements, the clock-face drawables picked by a
 * saved index, and string forms of booleans.
 */
package com.apps.speakingclock;

public class Constants {
    public static String SAY_IT_IS = "It is ";
    /**
     * A position into this array is what gets saved as the selected clock, and its length bounds
     * the selector's arrows.
     */
    public static int[] drawables = {
            R.drawable.ic_4, R.drawable.ic_9, R.drawable.ic_1, R.drawable.ic_3, R.drawable.ic_5,
            R.drawable.ic_6, R.drawable.ic_7, R.drawable.ic_8, R.drawable.ic_2, R.drawable.ic_10};

    public static final String TRUE = "true";
    public static final String FALSE = "false";
}
