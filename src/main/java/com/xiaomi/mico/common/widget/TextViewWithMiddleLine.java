/*
 * Text view that draws its text struck through by adding the strike-through flag to its paint in
 * each of its three constructors.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** 带中间删除线的文本*/
public class TextViewWithMiddleLine extends AppCompatTextView {

    public TextViewWithMiddleLine(Context context) {
        super(context);
        applyMiddleLine();
    }

    public TextViewWithMiddleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMiddleLine();
    }

    private void applyMiddleLine() {
        TextPaint paint = getPaint();
        // OR-ing the flag keeps any flags the paint already has, such as anti-aliasing.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public TextViewWithMiddleLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMiddleLine();
    }
}
