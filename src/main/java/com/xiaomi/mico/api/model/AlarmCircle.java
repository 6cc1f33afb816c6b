package com.xiaomi.mico.api.model;

import android.content.Context;

import com.xiaomi.mico.R;

/**
 * How an alarm repeats: the speaker's circle codes, in the order of the repeat options
 * (time_repeat_options; the V2 set, time_repeat_options_v2, adds CUSTOM, the weekdays held in the alarm's extra).
 */
public enum AlarmCircle {
    ONCE(0), EVERYDAY(1), WEEKDAYS(2), WEEKENDS(3), WORKDAYS(4), HOLIDAYS(5), CUSTOM(6);

    private final int circle;

    AlarmCircle(int circle) {
        this.circle = circle;
    }

    public int getCircle() {
        return circle;
    }

    /** The circle of the option at index in option set version (1 or 2); both sets list the circles in order. */
    public static int index2circle(int index, int version) {
        int last = version >= 2 ? CUSTOM.circle : HOLIDAYS.circle;
        return index < 0 || index > last ? ONCE.circle : values()[index].circle;
    }

    /** The option index of circle in option set version; a circle the set lacks selects ONCE. */
    public static int circle2index(int circle, int version) {
        int last = version >= 2 ? CUSTOM.circle : HOLIDAYS.circle;
        return circle < 0 || circle > last ? ONCE.circle : circle;
    }

    /** The option text of circle (the V2 set's entry), or "" for an unknown code. */
    public static String getRepeatOptionDesc(Context context, int circle) {
        String[] options = context.getResources().getStringArray(R.array.time_repeat_options_v2);
        return circle >= 0 && circle < options.length ? options[circle] : "";
    }
}
