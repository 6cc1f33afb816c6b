/*
 * Draws its image, then paints one solid-color layer over the whole view. The color comes from the
 * mc_foreground attribute when set in XML, else from blur_foreground.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xiaomi.mico.R;

public class ShadeImageView extends AppCompatImageView {

    private Drawable shadeDrawable;

    public ShadeImageView(Context context) {
        this(context, null);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = getResources().getColor(R.color.blur_foreground);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadeImageView);
            // mc_foreground overrides the default only when present; the code constructor passes
            // null attrs and always gets the default.
            color = a.getColor(R.styleable.ShadeImageView_mc_foreground, color);
            a.recycle();
        }
        shadeDrawable = new ColorDrawable(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadeDrawable != null) {
            // Bounds are reset on every draw so the shade follows the current size after any
            // layout change.
            shadeDrawable.setBounds(0, 0, getWidth(), getHeight());
            shadeDrawable.draw(canvas);
        }
    }

}
