package com.xiaomi.mico.detailpages.reminder;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** When a reminder next rings: the same day at the set time unless that time has passed. */
public class ReminderDateCalculatorTest {
    private final ReminderDateCalculator calculator = ReminderDateCalculator.INSTANCE;

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dailyTimeRingsTodayOrRollsToTomorrowOncePassed() {
        long base = millis(2024, 3, 10, 12, 34);
        assertEquals(millis(2024, 3, 10, 18, 0) / 1000L,
                calculator.nextDailySeconds(base, 18, 0, base));
        assertEquals(millis(2024, 3, 11, 7, 30) / 1000L,
                calculator.nextDailySeconds(base, 7, 30, base));
        // Across a month's end.
        long lastDay = millis(2024, 1, 31, 23, 0);
        assertEquals(millis(2024, 2, 1, 6, 0) / 1000L,
                calculator.nextDailySeconds(lastDay, 6, 0, lastDay));
    }

    @Test
    public void annualDateClampsToTheMonthAndRollsToNextYearOncePassed() {
        long base = millis(2023, 1, 31, 8, 0);
        // 31 February is clamped to the month's last day; the time of day is kept.
        assertEquals(millis(2023, 2, 28, 8, 0), calculator.nextAnnualMillis(base, 2023, 2, 31, base));
        long now = millis(2023, 6, 1, 8, 0);
        assertEquals(millis(2024, 3, 5, 8, 0), calculator.nextAnnualMillis(base, 2023, 3, 5, now));
    }
}
