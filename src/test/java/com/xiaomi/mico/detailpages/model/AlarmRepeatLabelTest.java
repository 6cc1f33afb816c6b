/*
 * Checks formatRepeatStr on AlarmItems from the alarm helper, which varies only the circle,
 * timestamp and extra arguments. With circle 6, the day tokens in extra produce either a preset
 * name or day names. Circle 1 produces the daily label, and circle 9 an empty string. With circle
 * 0, the timestamp, given in seconds, produces today, tomorrow or a date.
 */
package com.xiaomi.mico.detailpages.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repeat label of an alarm in the alarm list: presets, custom days and one-time dates. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRepeatLabelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AlarmItem alarm(int circle, long timestamp, String extra) {
        // All other constructor arguments are fixed filler values shared by every case.
        return new AlarmItem("1", timestamp, circle, 0, 0, "", extra, "", "", "", "", null, null);
    }

    @Test
    public void customDaysMatchingAPresetShowThePresetElseTheDayNames() {
        assertEquals(context.getString(R.string.alarm_repeat_weekend),
                DetailApiModelsKt.formatRepeatStr(alarm(6, 0, "sun sat"), context));
        // The labels come out Wednesday before Sunday even though extra lists sun first, so custom
        // days are ordered with Sunday last.
        assertEquals(context.getString(R.string.alarm_repeat_wed) + " " + context.getString(R.string.alarm_repeat_sun),
                DetailApiModelsKt.formatRepeatStr(alarm(6, 0, "sun wed"), context));
        assertEquals(context.getString(R.string.alarm_repeat_daily),
                DetailApiModelsKt.formatRepeatStr(alarm(1, 0, ""), context));
        assertEquals("", DetailApiModelsKt.formatRepeatStr(alarm(9, 0, ""), context));
    }

    @Test
    public void oneTimeAlarmIsTodayTomorrowOrItsDate() {
        // Timestamps are in seconds, so milliseconds are divided by 1000, and one day is 24 *
        // 3600.
        long now = System.currentTimeMillis() / 1000;
        assertEquals(context.getString(R.string.alarm_repeat_today), DetailApiModelsKt.formatRepeatStr(alarm(0, now, ""), context));
        // A time exactly one day after now is labelled tomorrow.
        assertEquals(context.getString(R.string.alarm_repeat_tomorrow),
                DetailApiModelsKt.formatRepeatStr(alarm(0, now + 24 * 3600, ""), context));
        // 2001-03-05 12:00 UTC: another year, so the year is shown.
        assertEquals("2001/3/5", DetailApiModelsKt.formatRepeatStr(alarm(0, 983793600L, ""), context));
    }
}
