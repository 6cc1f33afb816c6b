package com.xiaomi.mico.common.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Times of records as a list shows them: the time alone for today, with the date for other days
 * (and the year for other years), in the device's locale and 12/24-hour setting.
 */
public abstract class TimeUtils {

    public static String formatTime(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }
}
