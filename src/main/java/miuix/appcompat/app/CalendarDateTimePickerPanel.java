/*
 * Builds a vertical panel from an inflated layout with a title, a header row holding a date header
 * and a time header, and two collapsible sections: a calendar with a lunar switch, and a time
 * picker. Clicks on the headers call toggleCalendar and toggleTime, which close the other section
 * before opening one; clicks on the header row reopen or collapse sections using expandState.
 * Picker callbacks and the lunar switch rewrite the header texts and forward the values to
 * optional listeners. The panel saves and restores date and time itself, because both pickers have
 * their own state saving turned off.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.Calendar;
import java.util.Locale;

import resources.Layouts;
import resources.PlaylistRequestMapper;
import app.resources3.ViewIds;

import miuix.pickerwidget.widget.Calendar.CalendarDatePicker;
import miuix.pickerwidget.widget.TimePicker;
import miuix.slidingwidget.widget.SlidingButton;

public class CalendarDateTimePickerPanel extends LinearLayout {
    /**
     * True while the calendar section is shown. toggleCalendar and toggleTime keep this and
     * timeExpanded from both being true, but expandPanels can set both.
     */
    private boolean calendarExpanded = false;
    private boolean timeExpanded = false;
    // Section collapsed last: 1 = calendar, 2 = time, 0 = none
    private int expandState = 0;
    private CalendarDatePicker calendarDatePicker;
    private SlidingButton lunarSwitch;
    /**
     * Month arrives zero-based, as the date picker reports it. lunarText is set only while the
     * lunar switch is checked and is null otherwise.
     */
    public interface OnDateChangedListener {
        void onDateChanged(CalendarDateTimePickerPanel panel, int year, int month, int day, String lunarText);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(CalendarDateTimePickerPanel panel, int hour, int minute);
    }

    public interface OnLunarCheckedChangeListener {
        void onLunarCheckedChanged(boolean isLunar);
    }

    /**
     * Receives both flags after each toggle and each collapsePanels call; expandPanels and reset
     * do not call it.
     */
    public interface OnExpandStateChangedListener {
        void onExpandStateChanged(boolean calendarExpanded, boolean timeExpanded);
    }

    private TextView titleView;
    private TextView calendarHeader;
    private TextView timeHeader;
    private View headerRoot;
    private View lunarSwitchContainer;
    private LinearLayout calendarContainer;
    private LinearLayout timeContainer;

    private TimePicker timePicker;

    private OnDateChangedListener dateChangedListener;
    private OnTimeChangedListener timeChangedListener;
    private OnLunarCheckedChangeListener lunarCheckedListener;
    private OnExpandStateChangedListener expandStateListener;

    public CalendarDateTimePickerPanel(Context context) {
        this(context, null);
    }

    public CalendarDateTimePickerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first because every later step dereferences the cached views.
     * syncDateTimeDisplay runs last so the headers show the pickers' values after the attributes
     * have been applied.
     */
    public CalendarDateTimePickerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews(context);
        bindListeners();
        initAttributes(context, attrs);
        syncDateTimeDisplay();
    }

    private void bindListeners() {
        headerRoot.setOnClickListener(v -> {
            // Nothing expanded: reopen a section, preferring the one collapsed last
            if (!calendarExpanded && !timeExpanded) {
                // 2 means the time section was collapsed last. Both 0 and 1 fall to the else
                // branch, which prefers the calendar. A hidden header is skipped, and if both
                // headers are hidden the click does nothing.
                if (expandState == 2) {
                    if (timeHeader.getVisibility() == View.VISIBLE) {
                        toggleTime();
                    } else if (calendarHeader.getVisibility() == View.VISIBLE) {
                        toggleCalendar();
                    }
                } else {
                    if (calendarHeader.getVisibility() == View.VISIBLE) {
                        toggleCalendar();
                    } else if (timeHeader.getVisibility() == View.VISIBLE) {
                        toggleTime();
                    }
                }
                return;
            }

            // The calendar wins if both flags are set; after expandPanels(true, true) this stores
            // 1, so the next click reopens the calendar.
            expandState = calendarExpanded ? 1 : 2;
            collapsePanels();
        });
        
        calendarHeader.setOnClickListener(v -> toggleCalendar());
        timeHeader.setOnClickListener(v -> toggleTime());
        
        // Switching lunar mode changes only how the date is shown. The same year, month and day
        // are re-read and re-sent with lunar text or null, and the lunar listener fires before the
        // date listener.
        lunarSwitch.setOnPerformCheckedChangeListener((buttonView, isChecked) -> {
            calendarDatePicker.setLunarMode(isChecked);
            int year = calendarDatePicker.getYear();
            int month = calendarDatePicker.getMonth();
            int day = calendarDatePicker.getDayOfMonth();
            String lunarText = isChecked
                ? getLunarDateText(year, month, day)
                : null;
            updateDateText(year, month, day, lunarText);
            if (lunarCheckedListener != null) {
                lunarCheckedListener.onLunarCheckedChanged(isChecked);
            }
            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(this, year, month, day, lunarText);
            }
        });
        
        // The picker's own lunarDate argument is ignored. The lunar text is rebuilt from the
        // switch state so that the header and the listener follow the switch.
        calendarDatePicker.setOnDateChangedListener((view, year, month, dayOfMonth, lunarDate) -> {
            String lunar = lunarSwitch.isChecked() ? getLunarDateText(year, month, dayOfMonth) : null;
            updateDateText(year, month, dayOfMonth, lunar);
            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(this, year, month, dayOfMonth, lunar);
            }
        });
        
        // Hour and minute are zero-padded with ASCII digits under Locale.ROOT; for example, 9 and
        // 5 give 09:05.
        timePicker.setOnTimeChangedListener((picker, hour, minute) -> {
            timeHeader.setText(String.format(Locale.ROOT, "%02d:%02d", hour, minute));
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(this, hour, minute);
            }
        });
    }

    /**
     * Delegates to the date picker; month is zero-based like every other date value here.
     */
    public String getLunarDateText(int year, int month, int day) {
        return calendarDatePicker.getLunarDateText(year, month, day);
    }

    /**
     * Visibility changes only for attributes that are actually present, so a missing showCalendar
     * leaves the header as inflated. The 24-hour flag is applied whenever attrs is non-null and
     * defaults to true. The TypedArray is recycled in finally, even if a setter throws.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, PlaylistRequestMapper.CalendarDatePickerPanel);
        try {
            String title = typedArray.getString(PlaylistRequestMapper.CalendarDatePickerPanel_titleText);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (typedArray.hasValue(PlaylistRequestMapper.CalendarDatePickerPanel_showLunarSwitch)) {
                setLunarSwitchVisible(typedArray.getBoolean(PlaylistRequestMapper.CalendarDatePickerPanel_showLunarSwitch, true));
            }
            if (typedArray.hasValue(PlaylistRequestMapper.CalendarDatePickerPanel_showCalendar)) {
                setCalendarVisible(typedArray.getBoolean(PlaylistRequestMapper.CalendarDatePickerPanel_showCalendar, true));
            }
            if (typedArray.hasValue(PlaylistRequestMapper.CalendarDatePickerPanel_showTimePicker)) {
                setTimePickerVisible(typedArray.getBoolean(PlaylistRequestMapper.CalendarDatePickerPanel_showTimePicker, true));
            }
            set24Hour(typedArray.getBoolean(PlaylistRequestMapper.CalendarDatePickerPanel_is24Hour, true));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Inflates the layout into this view as its root and caches the children; every other method
     * assumes these lookups succeeded.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layouts.miuix_appcompat_calendar_date_time_picker_panel_layout, this, true);
        titleView = findViewById(ViewIds.header_title);
        calendarHeader = findViewById(ViewIds.header_calendar);
        timeHeader = findViewById(ViewIds.header_time);
        headerRoot = findViewById(ViewIds.header_root);
        calendarContainer = findViewById(ViewIds.calendar_container);
        calendarDatePicker = findViewById(ViewIds.calendar_date_picker);
        lunarSwitchContainer = findViewById(ViewIds.lunar_switch_container);
        lunarSwitch = findViewById(ViewIds.slidingButton);
        timeContainer = findViewById(ViewIds.time_container);
        timePicker = findViewById(ViewIds.time_picker);
        timePicker.setColumnWidthWrapContent(true);

        // With child state saving off, this panel's onSaveInstanceState and onRestoreInstanceState
        // are the only path that carries date and time across recreation.
        calendarDatePicker.setSaveEnabled(false);
        timePicker.setSaveEnabled(false);

        setupAccessibility();
    }

    private void notifyExpandStateChanged() {
        if (expandStateListener != null) {
            expandStateListener.onExpandStateChanged(calendarExpanded, timeExpanded);
        }
    }

    /**
     * Accessibility services see the container, not the sliding button. Its node is marked as a
     * checkable, clickable switch that mirrors the button's checked state and description.
     */
    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(lunarSwitchContainer, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setClickable(true);
                
                // Announce the container as a switch
                info.setClassName(Switch.class.getName());
                
                if (lunarSwitch != null) {
                    info.setChecked(lunarSwitch.isChecked());
                    info.setContentDescription(lunarSwitch.getContentDescription());
                }
            }
        });

        // Replacing ACTION_CLICK routes a service's click to lunarSwitch.performClick and then
        // sends TYPE_VIEW_CLICKED from the container. The action reports success even when
        // lunarSwitch is null.
        ViewCompat.replaceAccessibilityAction(lunarSwitchContainer,
               AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
               "",
               new AccessibilityViewCommand() {
                   @Override
                   public boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
                       if (lunarSwitch != null) {
                           lunarSwitch.performClick();
                       }
                       host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                       return true;
                   }
               });
    }

    /**
     * Rebuilds both header texts from the pickers' current values, using lunar text only while the
     * switch is checked. It runs at construction and whenever the window regains focus.
     */
    private void syncDateTimeDisplay() {
        int year = calendarDatePicker.getYear();
        int month = calendarDatePicker.getMonth();
        int day = calendarDatePicker.getDayOfMonth();
        String lunar = lunarSwitch.isChecked() ? getLunarDateText(year, month, day) : null;
        updateDateText(year, month, day, lunar);
        timeHeader.setText(String.format(Locale.ROOT, "%02d:%02d",
                timePicker.getCurrentHour(),
                timePicker.getCurrentMinute()));
    }

    /**
     * Non-empty lunar text replaces the solar text entirely. Otherwise the month is shifted from
     * zero-based, so month 0 and day 7 print as /01/07 after the four-digit zero-padded year.
     */
    private void updateDateText(int year, int month, int day, String lunarText) {
        String solar = String.format(Locale.ROOT, "%04d/%02d/%02d", year, month + 1, day);
        if (!TextUtils.isEmpty(lunarText)) {
            calendarHeader.setText(lunarText);
        } else {
            calendarHeader.setText(solar);
        }
    }

    /**
     * Read live from the pickers rather than from the header text.
     */
    public int getDayOfMonth() {
        return calendarDatePicker.getDayOfMonth();
    }

    public int getHour() {
        return timePicker.getCurrentHour();
    }

    public int getMinute() {
        return timePicker.getCurrentMinute();
    }

    public int getMonth() {
        return calendarDatePicker.getMonth();
    }

    public int getYear() {
        return calendarDatePicker.getYear();
    }

    public void collapsePanels() {
        // timePicker.stopScrolling() runs before the time container is hidden, and only while it scrolls.
        // expandState is not touched here, so callers that want reopen behaviour must set it
        // first.
        if (timeExpanded && timePicker.isScrolling()) {
            timePicker.stopScrolling();
        }
        if (calendarExpanded) {
            calendarExpanded = false;
            calendarHeader.setSelected(false);
            calendarContainer.setVisibility(GONE);
        }
        if (timeExpanded) {
            timeExpanded = false;
            timeHeader.setSelected(false);
            timeContainer.setVisibility(GONE);
        }
        // Notifies even when neither section was open, so a listener may receive false, false
        // repeatedly.
        notifyExpandStateChanged();
    }
    /**
     * Closes both sections and clears expandState, so the next header-row click prefers the
     * calendar. It turns lunar mode off in both the switch and the picker. It sends no expand
     * notification and leaves date and time unchanged.
     */
    public void reset() {
        if (calendarExpanded) {
            calendarExpanded = false;
            calendarHeader.setSelected(false);
            calendarContainer.setVisibility(GONE);
        }
        if (timeExpanded) {
            timeExpanded = false;
            timeHeader.setSelected(false);
            timeContainer.setVisibility(GONE);
        }
        expandState = 0;
        if (lunarSwitch.isChecked()) {
            lunarSwitch.setChecked(false);
            calendarDatePicker.setLunarMode(false);
        }
    }

    /**
     * collapse opens the calendar and isTime opens the time section, each only if its header is
     * visible. Unlike the toggles it closes nothing, so both sections can end up open, and it
     * neither notifies nor changes expandState.
     */
    public void expandPanels(boolean collapse, boolean isTime) {
        if (collapse) {
            if (calendarHeader.getVisibility() == VISIBLE) {
                calendarExpanded = true;
                calendarHeader.setSelected(true);
                calendarContainer.setVisibility(VISIBLE);
            }
        }
        if (isTime) {
            if (timeHeader.getVisibility() == VISIBLE) {
                timeExpanded = true;
                timeHeader.setSelected(true);
                timeContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * States from other classes go straight to the superclass. A SavedState pushes its values back
     * through setDate and setTime, so the headers update along with the pickers.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setDate(savedState.year, savedState.month, savedState.dayOfMonth);
        setTime(savedState.hour, savedState.minute);
    }

    /**
     * Captures date and time from the pickers; SavedState holds no lunar or expand state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.year = calendarDatePicker.getYear();
        savedState.month = calendarDatePicker.getMonth();
        savedState.dayOfMonth = calendarDatePicker.getDayOfMonth();
        savedState.hour = timePicker.getCurrentHour();
        savedState.minute = timePicker.getCurrentMinute();
        return savedState;
    }

    /**
     * Re-reads the pickers into the headers each time the window regains focus, so the headers
     * match the current picker values.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            syncDateTimeDisplay();
        }
    }

    public void toggleCalendar() {
        // Nothing changes while the time section is open and timePicker.isScrolling() is true, so the
        // calendar can't be opened over it.
        if (timeExpanded && timePicker.isScrolling()) {
            return;
        }
        // Any toggle closes the time section first, so opening the calendar never leaves both
        // sections shown.
        if (timeExpanded) {
            timeExpanded = false;
            timeHeader.setSelected(false);
            timeContainer.setVisibility(GONE);
        }
        calendarExpanded = !calendarExpanded;
        calendarHeader.setSelected(calendarExpanded);
        calendarContainer.setVisibility(calendarExpanded ? VISIBLE : GONE);

        // On opening, the picker's lunar mode is set to match the switch, and only when they
        // differ. On closing, 1 is recorded for the header-row click.
        if (calendarExpanded) {
            boolean checked = lunarSwitch.isChecked();
            if (calendarDatePicker.isLunarMode() != checked) {
                calendarDatePicker.setLunarMode(checked);
            }
        } else {
            expandState = 1;
        }
        notifyExpandStateChanged();
    }

    /**
     * Blocked while the open time picker is scrolling, so the section cannot be closed mid-scroll.
     * Opening closes the calendar, and closing records 2 in expandState.
     */
    public void toggleTime() {
        if (timeExpanded && timePicker.isScrolling()) {
            return;
        }
        if (calendarExpanded) {
            calendarExpanded = false;
            calendarHeader.setSelected(false);
            calendarContainer.setVisibility(GONE);
        }
        timeExpanded = !timeExpanded;
        timeHeader.setSelected(timeExpanded);
        timeContainer.setVisibility(timeExpanded ? VISIBLE : GONE);
        if (!timeExpanded) {
            expandState = 2;
        }
        notifyExpandStateChanged();
    }

    public void set24Hour(boolean is24Hour) {
        timePicker.set24HourView(is24Hour);
    }

    public void setCalendarFixedWidth(boolean fixed) {
        if (calendarDatePicker != null) {
            calendarDatePicker.setFixedWidth(fixed);
        }
    }

    /**
     * Hides only the header. An open calendar section is also closed, without notifying or
     * touching expandState, and the header-row click then skips the hidden header.
     */
    public void setCalendarVisible(boolean visible) {
        calendarHeader.setVisibility(visible ? VISIBLE : GONE);
        if (!visible && calendarExpanded) {
            calendarExpanded = false;
            calendarHeader.setSelected(false);
            calendarContainer.setVisibility(GONE);
        }
    }

    /**
     * Calendar.getInstance starts from the current moment, so only year, zero-based month and day
     * are replaced. The current time of day stays in the millis, and the lenient Calendar rolls an
     * out-of-range day into the next month.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        calendarDatePicker.setDate(calendar.getTimeInMillis(), false);
        String lunar = lunarSwitch.isChecked() ? getLunarDateText(year, month, day) : null;
        updateDateText(year, month, day, lunar);
    }

    /**
     * Sets the switch and the picker's lunar mode together so they stay in step.
     */
    public void setLunarChecked(boolean checked) {
        lunarSwitch.setChecked(checked);
        calendarDatePicker.setLunarMode(checked);
    }

    /**
     * Hiding the container also turns lunar mode off in both switch and picker, so no lunar state
     * remains that the user can neither see nor change.
     */
    public void setLunarSwitchVisible(boolean visible) {
        lunarSwitchContainer.setVisibility(visible ? VISIBLE : GONE);
        if (!visible && lunarSwitch.isChecked()) {
            lunarSwitch.setChecked(false);
            calendarDatePicker.setLunarMode(false);
        }
    }

    /**
     * Bounds are epoch milliseconds, passed unchanged to the date picker.
     */
    public void setMaxDate(long maxDate) {
        calendarDatePicker.setMaxDate(maxDate);
    }

    public void setMinDate(long minDate) {
        calendarDatePicker.setMinDate(minDate);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateChangedListener = listener;
    }

    public void setOnExpandStateChangedListener(OnExpandStateChangedListener listener) {
        expandStateListener = listener;
    }

    public void setOnLunarCheckedChangeListener(OnLunarCheckedChangeListener listener) {
        lunarCheckedListener = listener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    /**
     * The header is written from the arguments, zero-padded; for example, 14 and 0 give 14:00.
     */
    public void setTime(int hour, int minute) {
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timeHeader.setText(String.format(Locale.ROOT, "%02d:%02d", hour, minute));
    }

    /**
     * Hides only the header, closing an open time section without notifying or changing
     * expandState.
     */
    public void setTimePickerVisible(boolean visible) {
        timeHeader.setVisibility(visible ? VISIBLE : GONE);
        if (!visible && timeExpanded) {
            timeExpanded = false;
            timeHeader.setSelected(false);
            timeContainer.setVisibility(GONE);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Holds the five values onSaveInstanceState captures; month keeps the picker's zero-based
     * value.
     */
    static class SavedState extends BaseSavedState {
        int year;
        int month;
        int dayOfMonth;
        int hour;
        int minute;

        /**
         * Parcelable requires this so the framework can rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them after the superclass data;
         * changing one order without the other shifts every field.
         */
        private SavedState(Parcel parcel) {
            super(parcel);
            year = parcel.readInt();
            month = parcel.readInt();
            dayOfMonth = parcel.readInt();
            hour = parcel.readInt();
            minute = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(dayOfMonth);
            dest.writeInt(hour);
            dest.writeInt(minute);
        }
    }
}
