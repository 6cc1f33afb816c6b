/*
 * Places a date and time picker panel inside a preference list and keeps the user's choices in
 * fields, so they survive when the row is bound again. The constructor turns off touch animation
 * and reads the title and which pickers to show. Each bind resets the panel and then applies the
 * title, visibility, stored date, stored time and expand state. It then installs listeners that
 * write changes back into the fields and pass date and time changes on to the listener fields when
 * those are non-null.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import miuix.appcompat.app.DatePickerPanel;

public class DatePickerPanelPreference extends BasePreference {
    private DatePickerPanel.OnDateChangedListener dateChangedListener;
    private boolean datePickerExpanded;
    private boolean datePickerVisible;
    private DatePickerPanel datePickerPanel;
    private String panelTitle;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;
    private int selectedMonth;
    private int selectedYear;
    private boolean timePickerExpanded;
    private DatePickerPanel.OnTimeChangedListener timeChangedListener;
    private boolean timePickerVisible;

    public DatePickerPanelPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.datePickerPanelPreferenceStyle);
    }

    public DatePickerPanelPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.datePickerVisible = true;
        this.timePickerVisible = true;
        this.datePickerExpanded = false;
        this.timePickerExpanded = false;
        // -1 means nothing has been chosen yet. onBindViewHolder skips setDate while the year is
        // not positive, and skips setTime while the hour is negative.
        this.selectedYear = -1;
        this.selectedMonth = -1;
        this.selectedDay = -1;
        this.selectedHour = -1;
        this.selectedMinute = -1;
        // This overrides the touch-animation flag that BasePreference read from XML, so the panel
        // row never animates on touch.
        setTouchAnimationEnabled(false);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.DatePickerPanelPreference, defStyleAttr, 0);
        this.panelTitle = obtainStyledAttributes.getString(StyleableIds.DatePickerPanelPreference_dpp_panel_title);
        this.datePickerVisible = obtainStyledAttributes.getBoolean(StyleableIds.DatePickerPanelPreference_dpp_show_date_picker, true);
        this.timePickerVisible = obtainStyledAttributes.getBoolean(StyleableIds.DatePickerPanelPreference_dpp_show_time_picker, true);
        obtainStyledAttributes.recycle();
    }

    @Override // miuix.preference.BasePreference, androidx.preference.Preference
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The item view itself must be a DatePickerPanel, so the layout root has to be that class,
        // or this cast throws.
        DatePickerPanel datePickerPanel = (DatePickerPanel) holder.itemView;
        // The field keeps the most recently bound panel, and each bind replaces it.
        this.datePickerPanel = datePickerPanel;
        // reset runs before any setter, so every value applied below comes after it.
        datePickerPanel.reset();
        this.datePickerPanel.setTitleText(this.panelTitle);
        this.datePickerPanel.setDatePickerVisible(this.datePickerVisible);
        this.datePickerPanel.setTimePickerVisible(this.timePickerVisible);
        int year = this.selectedYear;
        // The date listener below always writes month and day together with the year, so a
        // positive year means all three were stored.
        if (year > 0) {
            this.datePickerPanel.setDate(year, this.selectedMonth, this.selectedDay);
        }
        // Hour and minute are likewise stored together, so a non-negative hour means the minute is
        // valid too.
        if (this.selectedHour >= 0) {
            this.datePickerPanel.setTime(this.selectedHour, this.selectedMinute);
        }
        // This restores the expand state recorded by the listener below, so each picker opens or
        // closes as the user last left it.
        this.datePickerPanel.setExpandState(this.datePickerExpanded, this.timePickerExpanded);
        // Storing the values here is what lets the next bind restore the selection through
        // setDate.
        this.datePickerPanel.setOnDateChangedListener(new DatePickerPanel.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePickerPanel panel, int year, int month, int day) {
                DatePickerPanelPreference.this.selectedYear = year;
                DatePickerPanelPreference.this.selectedMonth = month;
                DatePickerPanelPreference.this.selectedDay = day;
                if (DatePickerPanelPreference.this.dateChangedListener != null) {
                    DatePickerPanelPreference.this.dateChangedListener.onDateChanged(panel, year, month, day);
                }
            }
        });
        this.datePickerPanel.setOnTimeChangedListener(new DatePickerPanel.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(DatePickerPanel panel, int hour, int minute) {
                DatePickerPanelPreference.this.selectedHour = hour;
                DatePickerPanelPreference.this.selectedMinute = minute;
                if (DatePickerPanelPreference.this.timeChangedListener != null) {
                    DatePickerPanelPreference.this.timeChangedListener.onTimeChanged(panel, hour, minute);
                }
            }
        });
        // Expand changes are only recorded; nothing is passed on to outside listeners.
        this.datePickerPanel.setOnExpandStateChangedListener(new DatePickerPanel.OnExpandStateChangedListener() {
            @Override
            public void onExpandStateChanged(boolean dateExpanded, boolean timeExpanded) {
                DatePickerPanelPreference.this.datePickerExpanded = dateExpanded;
                DatePickerPanelPreference.this.timePickerExpanded = timeExpanded;
            }
        });
    }
}
