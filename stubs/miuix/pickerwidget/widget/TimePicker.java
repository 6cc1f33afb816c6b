/*
 * Stand-in for the maker's UI library (miuix) wheel time picker, which no served package provides:
 * the platform's time picker in its spinner form. Its wheels settle at once, so it is never
 * scrolling; columns always wrap their content.
 */
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TimePicker extends android.widget.TimePicker {
    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set24HourView(boolean is24Hour) {
        setIs24HourView(is24Hour);
    }

    public void setColumnWidthWrapContent(boolean wrap) {
    }

    public boolean isScrolling() {
        return false;
    }

    public void stopScrolling() {
    }
}
