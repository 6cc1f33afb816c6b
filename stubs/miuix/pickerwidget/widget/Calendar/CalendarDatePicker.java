/*
 * Stand-in for the maker's UI library (miuix) calendar date picker, which no served package
 * provides: the platform's month calendar, which reports each picked day with its Chinese lunar
 * date (the platform's ICU calendar) as text, e.g. "农历三月初五"; lunar mode is the switch that asks
 * for it, kept for the panel.
 */
package miuix.pickerwidget.widget.Calendar;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class CalendarDatePicker extends FrameLayout {
    public interface OnDateChangedListener {
        void onDateChanged(CalendarDatePicker view, int year, int month, int dayOfMonth, String lunarDate);
    }

    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final CalendarView calendar;
    private final Calendar picked = Calendar.getInstance();
    private boolean lunarMode;
    private OnDateChangedListener listener;

    public CalendarDatePicker(Context context) {
        this(context, null);
    }

    public CalendarDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = new CalendarView(context);
        addView(calendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picked.setTimeInMillis(calendar.getDate());
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            picked.set(year, month, day);
            if (listener != null) {
                listener.onDateChanged(this, year, month, day, getLunarDateText(year, month, day));
            }
        });
    }

    public int getYear() {
        return picked.get(Calendar.YEAR);
    }

    public int getMonth() {
        return picked.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return picked.get(Calendar.DAY_OF_MONTH);
    }

    public void setDate(long date, boolean animate) {
        picked.setTimeInMillis(date);
        calendar.setDate(date, animate, true);
    }

    public void setMinDate(long minDate) {
        calendar.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        calendar.setMaxDate(maxDate);
    }

    public void setLunarMode(boolean lunarMode) {
        this.lunarMode = lunarMode;
    }

    public boolean isLunarMode() {
        return lunarMode;
    }

    /** A fixed width keeps the calendar at its own width; otherwise it fills the picker. */
    public void setFixedWidth(boolean fixed) {
        calendar.getLayoutParams().width = fixed ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        calendar.requestLayout();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /** The Chinese lunar date of the Gregorian day (month from 0), e.g. "农历闰四月廿一". */
    public String getLunarDateText(int year, int month, int day) {
        Calendar day0 = Calendar.getInstance();
        day0.set(year, month, day);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(day0.getTimeInMillis());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText;
        if (lunarDay <= 10) {
            dayText = "初" + LUNAR_DIGITS[lunarDay - 1];
        } else if (lunarDay < 20) {
            dayText = "十" + LUNAR_DIGITS[lunarDay - 11];
        } else if (lunarDay == 20) {
            dayText = "二十";
        } else if (lunarDay < 30) {
            dayText = "廿" + LUNAR_DIGITS[lunarDay - 21];
        } else {
            dayText = "三十";
        }
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }
}
