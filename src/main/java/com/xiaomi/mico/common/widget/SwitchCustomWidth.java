/*
 * Hides the switch text, reads a width attribute and forces that width into SwitchCompat's
 * internal field after each measure, using reflection. It also lets callers change the checked
 * state without notifying the listener. The listener is kept in a field because the silent path
 * has to detach it and then put it back.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.reflect.Field;

public class SwitchCustomWidth extends SwitchCompat {
    private int customWidth;

    private OnCheckedChangeListener checkedChangeListener;

    public SwitchCustomWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * This constructor skips initAttributes, so customWidth stays 0 and the text defaults below
     * are not applied.
     */
    public SwitchCustomWidth(Context context) {
        super(context);
    }

    public SwitchCustomWidth(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SwitchCompat, defStyleAttr, 0);
        // A missing width attribute yields 0, which is then written into the internal field.
        customWidth = a.getDimensionPixelSize(StyleableIds.SwitchCompat_width, 0);
        a.recycle();

        try {
            // Text is hidden and null on/off labels become empty strings; any failure here is only
            // logged.
            setShowText(false);
            // 确保 textOn / textOff 不为 null
            if (getTextOn() == null)
                super.setTextOn("");
            if (getTextOff() == null)
                super.setTextOff("");
        } catch (Throwable th) {
            Log.w("SwitchCustomWidth", "setTextOn/Off fallback failed", th);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 通过反射覆盖 SwitchCompat 内部的开关宽度
        try {
            // Runs after super.onMeasure, so it overwrites the value the measure pass stored in
            // field "A"; if that field is absent the trace is printed and the measured width
            // stays.
            Field f = SwitchCompat.class.getDeclaredField("A");
            f.setAccessible(true);
            f.setInt(this, customWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setChecked(boolean checked, boolean notifyListener) {
        if (!notifyListener) {
            // Detaching the listener makes the change silent; the stored listener is then put
            // back, even if it was null.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            setChecked(checked);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept so that setChecked(checked, false) can put the same listener back.
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
