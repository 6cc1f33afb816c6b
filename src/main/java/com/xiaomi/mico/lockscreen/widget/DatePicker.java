/*
 * Builds a date chooser from three NumberPicker wheels for year, month and day, inflated from a
 * layout, whose earliest selectable date is the date on which the view was built. The year wheel
 * spans that year to 100 years later. The month and day floors are raised to the starting month
 * and day only while the selection sits at the starting year or starting month. The year and month
 * change handlers recompute those floors and set the day maximum from the length of the chosen
 * month. The public setters call the same handlers, and saved state is restored year first, then
 * month, then day.
 */
package com.xiaomi.mico.lockscreen.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import com.xiaomi.mico.R;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends FrameLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    /**
     * Lower bounds captured in the constructor from the current date; the month is kept 1-based
     * (1..12) to match the month wheel values, and the zero defaults are always overwritten before
     * use.
     */
    private int minYear = 0;
    private int minMonth = 0;
    private int minDay = 0;

    /**
     * Read by updateDayMaxValue, so it must be set before the day maximum is first computed; the
     * calendar field is assigned only in setCurrentLocale, and the constructor works with a local
     * Calendar of the same name.
     */
    private Locale locale;
    private Calendar calendar;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ConstantConditions")
    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs before the wheels are set up because updateDayMaxValue, called further down, builds
        // its Calendar from this locale.
        setCurrentLocale(Locale.getDefault());

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the wheels inside this view, which is what lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.datetime_picker, this, true);

        Calendar calendar = Calendar.getInstance();
        minYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; for example, March is 2 in Calendar and 3
        // on the wheel.
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DATE);

        yearPicker = findViewById(R.id.year);
        int curYear = calendar.get(Calendar.YEAR);
        // For a view built in 2024 the year range is 2024..2124 and starts on 2024.
        yearPicker.setMaxValue(curYear + 100);
        yearPicker.setMinValue(minYear);
        yearPicker.setValue(curYear);

        monthPicker = findViewById(R.id.month);
        // The initial year is the starting year, so the month floor starts at the current month
        // and months before it cannot be chosen.
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

        dayPicker = findViewById(R.id.day);
        // The day floor starts at today; built on 15 March, the day wheel starts at 15, and its
        // maximum of 31 is set just below.
        dayPicker.setMinValue(minDay);
        int curDay = calendar.get(Calendar.DATE);
        // Must come after the year and month wheels have their values, because the maximum is
        // derived from them.
        updateDayMaxValue();
        dayPicker.setValue(curDay);

        // Stops the wheels from jumping from their maximum back to their minimum; the change
        // handlers set this again after they change the ranges.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setWrapSelectorWheel(false);
        dayPicker.setWrapSelectorWheel(false);

        // Only the year and month wheels get listeners, because the day wheel's ranges depend on
        // them and nothing depends on the day.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onYearChanged(picker, oldVal, newVal));
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMonthChanged(picker, oldVal, newVal));

    }

    /**
     * Pulls the selected day down to the day maximum, for example from 31 to 30 when the month now
     * has 30 days.
     */
    private void clampDayToMax() {
        //-- relocate dayPicker
        if (dayPicker.getValue() > dayPicker.getMaxValue()) {
            dayPicker.setValue(dayPicker.getMaxValue());
        }
    }

    /**
     * At or before the starting year, the month floor is restored and, if the month is at or below
     * it, the month and day snap to the starting month and day; every later year gets the full
     * ranges and is reset to month 1, day 1. Built on 2024-03-15, moving to 2025 gives 1/1 with
     * full ranges, and moving back to 2024 gives month 3 and day 15.
     */
    private void onYearChanged(NumberPicker picker, int oldVal, int newVal) {
        // First pass at the new year's day count with the current month, which matters for
        // February in leap years.
        updateDayMaxValue();
        if (newVal <= minYear) { //-- start
            monthPicker.setMinValue(minMonth);
            monthPicker.setMaxValue(12);
            if (monthPicker.getValue() <= minMonth) {
                monthPicker.setValue(minMonth);
                dayPicker.setMinValue(minDay);
                // Computed again because the month may have just been forced to the starting
                // month.
                updateDayMaxValue();
                if (dayPicker.getValue() <= minDay) {
                    dayPicker.setValue(minDay);
                }
            }
        } else { //-- reset
            // The month maximum stays at 12 from earlier calls, so only the floors drop to 1.
            monthPicker.setMinValue(1);
            dayPicker.setMinValue(1);
            monthPicker.setValue(1);
            // The day maximum is recomputed for January (31 days) before the day is set to 1.
            updateDayMaxValue();
            dayPicker.setValue(1);
        }

        clampDayToMax();
        monthPicker.setWrapSelectorWheel(false);
        dayPicker.setWrapSelectorWheel(false);
    }

    /**
     * The starting day floor applies only when the year equals the starting year and the new month
     * is at or below the starting month; any other month gets a floor of 1 and the day is reset to
     * 1. Built on 2024-03-15, moving in 2024 from April to March gives day 15 at least, while
     * moving to May gives day 1.
     */
    private void onMonthChanged(NumberPicker picker, int oldVal, int newVal) {
        updateDayMaxValue();
        if (newVal <= minMonth && yearPicker.getValue() == minYear) { //-- start
            dayPicker.setMinValue(minDay);
            updateDayMaxValue();
            if (dayPicker.getValue() <= minDay) {
                dayPicker.setValue(minDay);
            }
        } else {
            dayPicker.setMinValue(1);
            dayPicker.setValue(1);
        }

        clampDayToMax();
        dayPicker.setWrapSelectorWheel(false);
    }

    /**
     * The first call always goes through because this.locale starts null and equals(null) is
     * false; an equal locale leaves the cached calendar untouched.
     */
    private void setCurrentLocale(Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        calendar = Calendar.getInstance(locale);
    }

    /**
     * Finds the last day of the chosen month by setting day 1 and rolling back one day, which
     * wraps inside the month without changing the year or month. With 2024 and month wheel 2,
     * Calendar month 1 rolls from day 1 to 29. Setting day 1 before any field is computed keeps
     * today's day, such as 31, from pushing a short month into the next.
     */
    private void updateDayMaxValue() {
        // -- update day picker max value
        final Calendar cl = Calendar.getInstance(locale);
        cl.set(Calendar.YEAR, yearPicker.getValue());
        cl.set(Calendar.MONTH, monthPicker.getValue() - 1);
        cl.set(Calendar.DAY_OF_MONTH, 1);
        cl.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDay = cl.get(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(maxDay);
    }


    /**
     * Fills the event from this view only and returns true, which ends population, so the child
     * wheels add nothing of their own.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this widget as DatePicker rather than as a FrameLayout.
        event.setClassName(DatePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DatePicker.class.getName());
    }

    /**
     * Always reports enabled, whatever setEnabled was given.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getBaseline() {
        // Baseline alignment in parent layouts follows the year wheel.
        return yearPicker.getBaseline();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Stores the three wheel values as the user sees them: month 1-based, day of month.
        return new SavedState(superState, getCurrentYear(), getCurrentMonth(), getCurrentDay());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast only succeeds for state produced by onSaveInstanceState; any other Parcelable
        // raises ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Year before month before day, since each setter recomputes the floors and the day
        // maximum below it.
        setCurrentYear(ss.getYear());
        setCurrentMonth(ss.getMonth());
        setCurrentDay(ss.getDay());
    }

    public int getCurrentDay() {
        return dayPicker.getValue();
    }

    /**
     * The day wheel has no handler, so setting the day recomputes nothing else.
     */
    public void setCurrentDay(int day) {
        dayPicker.setValue(day);
    }

    public int getCurrentMonth() {
        return monthPicker.getValue();
    }

    /**
     * Calls the handler directly because NumberPicker only notifies its change listener on user
     * interaction; the handler may reset the day to 1, so set the day after the month.
     */
    public void setCurrentMonth(int month) {
        monthPicker.setValue(month);
        onMonthChanged(monthPicker, minMonth, monthPicker.getValue());
    }

    public int getCurrentYear() {
        return yearPicker.getValue();
    }

    /**
     * As with the month, the handler runs by hand; in any year after the starting year it resets
     * the month and day to 1.
     */
    public void setCurrentYear(int year) {
        yearPicker.setValue(year);
        onYearChanged(yearPicker, minYear, yearPicker.getValue());
    }

    /**
     * Class for managing state storing/restoring.
     */
    private static class SavedState extends BaseSavedState {

        private final int year;

        private final int month;

        private final int day;

        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);

            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: year, month, day.
         */
        private SavedState(Parcel in) {
            super(in);

            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass state is written first, matching the super(in) read in the Parcel
            // constructor.
            super.writeToParcel(dest, flags);

            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }

        /**
         * The framework rebuilds this state from a Parcel through this static CREATOR field.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
