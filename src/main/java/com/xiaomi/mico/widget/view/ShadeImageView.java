/*
 * Paints a solid colour layer over the image after the normal image drawing. The colour comes from
 * the mc_foreground attribute, falling back to the blur_foreground colour resource. Because the
 * layer covers the whole view, its alpha decides how much of the image shows through.
 */
package com.xiaomi.mico.widget.view;

import app.res2.ColorRes;
import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShadeImageView extends AppCompatImageView {

    private Drawable foregroundDrawable;

    public ShadeImageView(Context context) {
        // Passing null attrs skips the attribute lookup, so the resource colour is used.
        this(context, null);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int foregroundColor = getResources().getColor(ColorRes.blur_foreground);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ShadeImageView);
            foregroundColor = typedArray.getColor(StyleableIds.ShadeImageView_mc_foreground, foregroundColor);
            // The TypedArray is given back for reuse here, so it must not be read after this line.
            typedArray.recycle();
        }
        foregroundDrawable = new ColorDrawable(foregroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // The bounds are reset on every draw so the layer follows the view's current size
            // after any resize.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }


}
