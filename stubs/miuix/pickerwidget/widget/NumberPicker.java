/*
 * Stand-in for the maker's UI library number picker (not served): the platform's NumberPicker, with
 * the library's colour setters. The platform picker has no unit label, so the label and its colour
 * are kept and not drawn.
 */
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    private int labelTextColor;
    private String label;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the selected value. */
    public void setTextColorHighlight(int color) {
        setTextColor(color);
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
