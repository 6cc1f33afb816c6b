/*
 * Date and time-of-day helpers that work in the device's default time zone and locale. They cover
 * day offsets, a tomorrow test, hour-minute comparisons and SimpleDateFormat output. Each call
 * builds its own Calendar or formatter, so the methods share no state.
 */
package com.xiaomi.mico.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("unused")
public abstract class TimeUtil2 {

    /**
     * 获取相对手机当前时区的数据
     *
     * @param oneDayTimestamp 某天的日期
     * @return 这天相对当前的第几天（可为负值）
     */
    public static int getDayOffsetFromNow(Date oneDayTimestamp) {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // Only the raw offset is applied, so a daylight-saving shift is not counted. Both instants
        // move by the same amount and are cut to whole days. For example, a target of tomorrow at
        // 09:00 local, checked at 22:00 today, gives 1.
        int offset = tz.getRawOffset();
        long targetDay = (oneDayTimestamp.getTime() + offset) / (3600 * 24 * 1000);
        long currentDay = (System.currentTimeMillis() + offset) / (3600 * 24 * 1000);
        return (int) (targetDay - currentDay);
    }

    public static boolean isTomorrow(long millis) {
        final Calendar tomorrowStart = Calendar.getInstance();
        // Adds 24 hours to now and clears the time fields, which gives local midnight at the start
        // of tomorrow. The accepted window is that midnight up to 24 hours later.
        tomorrowStart.setTime(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
        tomorrowStart.set(Calendar.HOUR_OF_DAY, 0);
        tomorrowStart.set(Calendar.MINUTE, 0);
        tomorrowStart.set(Calendar.SECOND, 0);
        tomorrowStart.set(Calendar.MILLISECOND, 0);

        final long delta = millis - tomorrowStart.getTimeInMillis();
        return 0 <= delta && delta < 24 * 3600 * 1000;
    }

    public static boolean isHourMinuteAfterNow(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);
        // Returns true when hour:minute is at or before the current time. At 14:30, (14, 30) and
        // (9, 0) give true and (15, 0) gives false.
        return hour < hourNow || hour == hourNow && minute <= minuteNow;
    }

    /**
     * Compares only the local hour and minute of each instant, ignoring date and seconds. Returns
     * 1, -1 or 0.
     */
    public static int compareHourMinute(long time1, long time2) {
        Calendar t1 = Calendar.getInstance();
        t1.setTimeInMillis(time1);
        int hour1 = t1.get(Calendar.HOUR_OF_DAY);
        int minute1 = t1.get(Calendar.MINUTE);

        Calendar t2 = Calendar.getInstance();
        t2.setTimeInMillis(time2);
        int hour2 = t2.get(Calendar.HOUR_OF_DAY);
        int minute2 = t2.get(Calendar.MINUTE);

        if (hour1 > hour2) {
            return 1;
        } else if (hour1 < hour2) {
            return -1;
        }

        if (minute1 > minute2) {
            return 1;
        } else if (minute1 < minute2) {
            return -1;
        }

        return 0;
    }

    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timestamp));
    }

    public static String formatTime(long timeMs, String fmt) {
        if (TextUtils.isEmpty(fmt)) {
            return "";
        }
        Date date = new Date();
        date.setTime(timeMs);
        // An empty or null pattern gives an empty string. An invalid pattern throws
        // IllegalArgumentException from SimpleDateFormat.
        return new SimpleDateFormat(fmt).format(date);
    }
}
