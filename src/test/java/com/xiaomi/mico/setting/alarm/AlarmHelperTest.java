package com.xiaomi.mico.setting.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xiaomi.mico.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm repeat screen's texts: custom repeat days and the date of a one-time alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void customDaysAreNamedMondayFirstAndUnknownKeysAreDropped() {
        String expected = context.getString(R.string.alarm_repeat_wed) + " " + context.getString(R.string.alarm_repeat_sun);
        assertEquals(expected, AlarmHelper.formatRepeatDays(context, "sun WED xyz wed"));
        assertEquals("", AlarmHelper.formatRepeatDays(context, null));
        // The repeat screen turns a day key into its row and back through WEEKDAYS.
        assertEquals(6, AlarmHelper.WEEKDAYS.getKey("sun"));
        assertEquals("mon", AlarmHelper.WEEKDAYS.getValue(0));
    }

    @Test
    public void oneTimeDateShowsTheYearOnlyOutsideThisYear() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.MONTH, Calendar.MARCH);
        date.set(Calendar.DAY_OF_MONTH, 5);
        assertEquals("3/5", AlarmHelper.formatDate(context, date.getTimeInMillis()));
        date.add(Calendar.YEAR, 1);
        assertEquals(date.get(Calendar.YEAR) + "/3/5", AlarmHelper.formatDate(context, date.getTimeInMillis()));
    }
}
