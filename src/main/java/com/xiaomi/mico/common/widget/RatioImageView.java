/*
 * Image view whose height follows its width through a width-to-height ratio, with an optional
 * solid fill color. The two-argument constructor reads the ratio and fill color from XML,
 * onMeasure derives the height, and onDraw paints the fill after the image.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioImageView extends AppCompatImageView {
    /**
     * Width divided by height; 1 gives a square.
     */
    private float ratio = 1.0f;
    private Drawable fillDrawable;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null == attrs) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RatioImageView);
        // Index 1 is the ratio and index 0 is the fill color.
        ratio = a.getFloat(1, 1);
        int fillColor = a.getColor(0, Color.WHITE);
        // White counts as no fill, so white itself can never be used as a fill color.
        if (fillColor != Color.WHITE) {
            fillDrawable = new ColorDrawable(fillColor);
        }
        a.recycle();
    }

    /** Fits the whole image in the view (FIT_CENTER), or crops it to fill the view (CENTER_CROP). */
    public void setFitCenter(boolean fitCenter) {
        setScaleType(fitCenter ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout is needed because the height is derived from ratio during measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is the width divided by ratio, ignoring the height spec; e.g. width 300 and ratio
        // 1.5 give height 200. ratio must be non-zero.
        int height = (int) (width / ratio);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn after super.onDraw, so it covers the whole view on top of the image.
        if (null != fillDrawable) {
            fillDrawable.setBounds(0, 0, getWidth(), getHeight());
            fillDrawable.draw(canvas);
        }
    }
}
