/*
 * Checks formatDate on a one-time alarm's timestamp: March 5 of the current year formats as
 * month/day, and the same date moved a year on gains a leading year.
 */
package com.xiaomi.mico.setting.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm repeat screen's texts: the date of a one-time alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneTimeDateShowsTheYearOnlyOutsideThisYear() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.MONTH, Calendar.MARCH);
        date.set(Calendar.DAY_OF_MONTH, 5);
        assertEquals("3/5", AlarmHelper.formatDate(context, date.getTimeInMillis()));
        // If the current year is Y, the date is now March 5 of Y plus one, so the expected text is
        // that year, a slash, then 3/5.
        date.add(Calendar.YEAR, 1);
        assertEquals(date.get(Calendar.YEAR) + "/3/5", AlarmHelper.formatDate(context, date.getTimeInMillis()));
    }
}
