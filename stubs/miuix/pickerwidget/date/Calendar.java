/*
 * Stand-in for the maker's UI library (miuix) calendar of the date pickers, which no served package
 * provides: one moment read both in the Gregorian and in the Chinese lunar calendar (the platform's
 * ICU calendars). Its fields, as the pickers read them: MONTH (5) the Gregorian month from 0,
 * CHINESE_MONTH (6) the lunar month from 0, CHINESE_DAY (10) the lunar day of the month.
 */
package miuix.pickerwidget.date;

import android.icu.util.ChineseCalendar;

public class Calendar {
    public static final int MONTH = 5;
    public static final int CHINESE_MONTH = 6;
    public static final int CHINESE_DAY = 10;

    private final java.util.Calendar gregorian = java.util.Calendar.getInstance();
    private final ChineseCalendar lunar = new ChineseCalendar();

    /** The present moment. */
    public Calendar() {
        lunar.setTimeInMillis(gregorian.getTimeInMillis());
    }

    public int get(int field) {
        switch (field) {
            case MONTH:
                return gregorian.get(java.util.Calendar.MONTH);
            case CHINESE_MONTH:
                return lunar.get(ChineseCalendar.MONTH);
            case CHINESE_DAY:
                return lunar.get(ChineseCalendar.DAY_OF_MONTH);
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }

    /** The largest value the field takes in the present month (the lunar month for CHINESE_DAY). */
    public int getActualMaximum(int field) {
        switch (field) {
            case MONTH:
                return gregorian.getActualMaximum(java.util.Calendar.MONTH);
            case CHINESE_MONTH:
                return lunar.getActualMaximum(ChineseCalendar.MONTH);
            case CHINESE_DAY:
                return lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }
}
