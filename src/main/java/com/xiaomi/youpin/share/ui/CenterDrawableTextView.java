/*
 * Custom text view whose drawing first hands the canvas to CenterDrawableHelper.centerDrawable and
 * then runs the normal text view drawing.
 */
package com.xiaomi.youpin.share.ui;

import android.content.Context;
import android.graphics.Canvas;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CenterDrawableTextView extends AppCompatTextView {
    public CenterDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableTextView(Context context) {
        super(context);
    }

    @Override protected void onDraw(Canvas canvas) {
        // This must run before super.onDraw, so any change it makes to the canvas applies to the
        // text and drawables painted afterwards.
        CenterDrawableHelper.centerDrawable(this, canvas);
        super.onDraw(canvas);
    }
}
