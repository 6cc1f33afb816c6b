package com.xiaomi.mico.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The app's wheel picker: a platform NumberPicker drawn in the highlight colour and size. Hint and
 * medium sizes are kept for the layouts that align unit labels with the wheel (the platform wheel
 * draws every row in one size); the five-line look and the wrap-content column width are flags of
 * the wheel's look, and with background measuring off the background's size is left out of the
 * wheel's measure.
 */
public class MicoNumberPicker extends NumberPicker {
    /** Shows a value as its plain decimal number. */
    public static final Formatter DEFAULT_FORMATTER = String::valueOf;

    private CharSequence label;
    private boolean measureBackgroundEnabled = true;
    private boolean columnWidthWrapContent;
    private boolean fiveLinesAppearance;
    private int textColorHighlight;
    private float textSizeHighlight;
    private float textSizeHint;
    private float textSizeMedium;

    public MicoNumberPicker(Context context) {
        this(context, null);
    }

    public MicoNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizeHighlight = getResources().getDisplayMetrics().scaledDensity * 24;
        textSizeHint = getResources().getDisplayMetrics().scaledDensity * 18;
        textSizeMedium = textSizeHint;
    }

    public CharSequence getLabel() {
        return label;
    }

    /** The unit of the values, e.g. "时"; the layouts that need one draw it beside the wheel. */
    public void setLabel(CharSequence label) {
        this.label = label;
    }

    /** Whether the background's own size counts when the wheel is measured. */
    public void setMeasureBackgroundEnabled(boolean enabled) {
        measureBackgroundEnabled = enabled;
        requestLayout();
    }

    public void setColumnWidthWrapContent(boolean wrapContent) {
        columnWidthWrapContent = wrapContent;
        requestLayout();
    }

    public void setFiveLinesAppearance(boolean fiveLines) {
        fiveLinesAppearance = fiveLines;
        invalidate();
    }

    public boolean isFiveLinesAppearance() {
        return fiveLinesAppearance;
    }

    public void setTextColorHighlight(int color) {
        textColorHighlight = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    public int getTextColorHighlight() {
        return textColorHighlight;
    }

    /** The selected value's text size in pixels. */
    public void setTextSizeHighlight(int size) {
        textSizeHighlight = size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(size);
        }
    }

    public float getTextSizeHighlight() {
        return textSizeHighlight;
    }

    /** The text size in pixels of the rows above and below the selected one. */
    public void setTextSizeHint(int size) {
        textSizeHint = size;
    }

    public float getTextSizeHint() {
        return textSizeHint;
    }

    public void setTextSizeMedium(int size) {
        textSizeMedium = size;
    }

    public float getTextSizeMedium() {
        return textSizeMedium;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable background = getBackground();
        if (measureBackgroundEnabled && background != null) {
            setMeasuredDimension(Math.max(getMeasuredWidth(), background.getMinimumWidth()),
                    Math.max(getMeasuredHeight(), background.getMinimumHeight()));
        }
    }
}
