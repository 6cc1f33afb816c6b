/*
 * Stand-in for the maker's UI library (miuix) date and time panel, which no served package
 * provides: a title, then a date row and a time row, each a header that shows the chosen value
 * and, tapped, expands or collapses the platform's date or time picker beneath it.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class DatePickerPanel extends LinearLayout {
    public interface OnDateChangedListener {
        void onDateChanged(DatePickerPanel panel, int year, int month, int day);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(DatePickerPanel panel, int hour, int minute);
    }

    public interface OnExpandStateChangedListener {
        void onExpandStateChanged(boolean dateExpanded, boolean timeExpanded);
    }

    private final TextView title;
    private final TextView dateHeader;
    private final DatePicker datePicker;
    private final TextView timeHeader;
    private final TimePicker timePicker;
    private OnDateChangedListener dateListener;
    private OnTimeChangedListener timeListener;
    private OnExpandStateChangedListener expandListener;

    public DatePickerPanel(Context context) {
        this(context, null);
    }

    public DatePickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        dateHeader = new TextView(context);
        datePicker = new DatePicker(context);
        timeHeader = new TextView(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        addView(title);
        addView(dateHeader);
        addView(datePicker);
        addView(timeHeader);
        addView(timePicker);
        dateHeader.setOnClickListener(v -> toggle(datePicker));
        timeHeader.setOnClickListener(v -> toggle(timePicker));
        datePicker.setOnDateChangedListener((view, year, month, day) -> {
            updateHeaders();
            if (dateListener != null) {
                dateListener.onDateChanged(this, year, month, day);
            }
        });
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            updateHeaders();
            if (timeListener != null) {
                timeListener.onTimeChanged(this, hour, minute);
            }
        });
        reset();
    }

    /** Today and the present time, both pickers collapsed, no listeners. */
    public void reset() {
        dateListener = null;
        timeListener = null;
        expandListener = null;
        Calendar now = Calendar.getInstance();
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));
        datePicker.setVisibility(GONE);
        timePicker.setVisibility(GONE);
        updateHeaders();
    }

    public void setTitleText(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setDatePickerVisible(boolean visible) {
        dateHeader.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            datePicker.setVisibility(GONE);
        }
    }

    public void setTimePickerVisible(boolean visible) {
        timeHeader.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            timePicker.setVisibility(GONE);
        }
    }

    public void setDate(int year, int month, int day) {
        datePicker.updateDate(year, month, day);
        updateHeaders();
    }

    public void setTime(int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        updateHeaders();
    }

    /** Expands each picker whose row is shown, as given; tells no listener. */
    public void setExpandState(boolean dateExpanded, boolean timeExpanded) {
        datePicker.setVisibility(dateExpanded && dateHeader.getVisibility() == VISIBLE ? VISIBLE : GONE);
        timePicker.setVisibility(timeExpanded && timeHeader.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateListener = listener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeListener = listener;
    }

    public void setOnExpandStateChangedListener(OnExpandStateChangedListener listener) {
        expandListener = listener;
    }

    private void toggle(View picker) {
        picker.setVisibility(picker.getVisibility() == VISIBLE ? GONE : VISIBLE);
        if (expandListener != null) {
            expandListener.onExpandStateChanged(datePicker.getVisibility() == VISIBLE,
                    timePicker.getVisibility() == VISIBLE);
        }
    }

    private void updateHeaders() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        dateHeader.setText(DateFormat.getLongDateFormat(getContext()).format(c.getTime()));
        timeHeader.setText(DateFormat.getTimeFormat(getContext()).format(c.getTime()));
    }
}
