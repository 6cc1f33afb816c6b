package com.xiaomi.youpin.share.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Centres a text view's start drawable together with its text: the canvas is shifted so that the
 * drawable, its padding and the text sit in the middle of the view.
 */
final class CenterDrawableHelper {
    private CenterDrawableHelper() {
    }

    static void centerDrawable(TextView view, Canvas canvas) {
        Drawable start = view.getCompoundDrawables()[0];
        if (start == null) {
            return;
        }
        float textWidth = view.getPaint().measureText(view.getText().toString());
        float contentWidth = start.getIntrinsicWidth() + view.getCompoundDrawablePadding() + textWidth;
        float free = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - contentWidth;
        canvas.translate(free / 2, 0);
    }
}
