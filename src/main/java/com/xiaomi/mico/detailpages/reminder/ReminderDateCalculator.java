/*
 * Computes the next occurrence of a daily time or of a yearly date, relative to a base instant in
 * the default time zone. Both methods build a Calendar from baseMillis, replace some fields, and
 * move forward one period only if the result lies strictly before thresholdMillis. The daily
 * method returns epoch seconds, while the annual one returns epoch milliseconds.
 */
package com.xiaomi.mico.detailpages.reminder;

import java.util.Calendar;

import kotlin.ranges.RangesKt;

public final class ReminderDateCalculator {
    public static final ReminderDateCalculator INSTANCE = new ReminderDateCalculator();

    private ReminderDateCalculator() {
    }

    public final long nextDailySeconds(final long baseMillis, final int hour, final int minute, final long thresholdMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseMillis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result falls
        // exactly on the minute.
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Strictly less: a time equal to the threshold stays on the same day. Example: base 10:00,
        // threshold equal to base, and a target of 09:30 moves to 09:30 the next day.
        if (calendar.getTimeInMillis() < thresholdMillis) {
            calendar.add(6, 1);
        }
        // Integer division truncates any milliseconds, and those are already zero after the sets
        // above.
        return calendar.getTimeInMillis() / 1000L;
    }

    public final long nextAnnualMillis(final long baseMillis, final int year, final int month, final int day, final long thresholdMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseMillis);
        calendar.set(1, year);
        // Setting the day of month (field 5) to 1 before changing the month stops a base day such
        // as the 31st from rolling a 30-day target month into the following month when the
        // calendar recomputes.
        calendar.set(5, 1);
        calendar.set(2, month - 1);
        // Clamps the requested day to the target month's length, so day 31 in April becomes 30 and
        // February 29 in a non-leap year becomes 28. The time of day is kept from baseMillis.
        calendar.set(5, RangesKt.coerceAtMost(day, calendar.getActualMaximum(5)));
        if (calendar.getTimeInMillis() < thresholdMillis) {
            // The date moves forward one year at most once, so a threshold more than a year ahead
            // still yields a result before it. A date that was clamped keeps its clamped day in
            // the next year.
            calendar.add(1, 1);
        }
        return calendar.getTimeInMillis();
    }
}
