/*
 * Draws a vertical slider whose filled part grows upward from the bottom, and maps the thumb's y
 * position to an integer between minValue and maxValue, with the top giving maxValue. onMeasure
 * sets the thumb radius to half the width and rescales sliderPosition. onDraw paints from those
 * two fields. Touch events and setValue move sliderPosition and report getValue() to the listener.
 */
package com.xiaomi.mico.widget.view;

import app.res2.ColorRes;
import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.ColorResources;

public class VerticalProgressSliderView extends View {
    private Paint paint;

    // color config
    private int backgroundColor;
    private int progressColor;
    private int thumbColor;

    private float thumbRadius;
    /**
     * Thumb centre y in view pixels. It stays 0 until the first measure pass, and touch handling
     * keeps it between thumbRadius and the height minus thumbRadius.
     */
    private float sliderPosition;
    private OnSeekChangeListener seekChangeListener;
    /**
     * Checked only by onTouchEvent and set through setEnable; it is separate from the View's own
     * enabled state.
     */
    private boolean enabled = true;

    /**
     * Range bounds; they can be overridden by the vp_max and vp_min XML attributes in init.
     */
    private int maxValue = 100;
    private int minValue = 0;


    public VerticalProgressSliderView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Colours are fixed here; only the range is read from attributes.
        backgroundColor = getResources().getColor(ColorRes.color_F0F0F0);
        progressColor = getResources().getColor(ColorResources.black);
        thumbColor = getResources().getColor(ColorResources.white);

        if(attrs != null) {
            // Reads the range from the XML attributes or the default style; recycle must come
            // after the last read.
            TypedArray sliderAttr = context.obtainStyledAttributes(attrs, StyleableIds.VerticalProgress, defStyleAttr, 0);
            maxValue = sliderAttr.getInteger(StyleableIds.VerticalProgress_vp_max, 100);
            minValue = sliderAttr.getInteger(StyleableIds.VerticalProgress_vp_min, 0);
            sliderAttr.recycle();
        }
    }

    public VerticalProgressSliderView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor so init runs once.
        this(context, attrs,0);
    }

    public VerticalProgressSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public float getSliderPosition() {
        return sliderPosition;
    }

    /**
     * Travel is the height minus the thumb diameter, and the fraction from the top is inverted so
     * the top gives maxValue. Example: height 400, radius 50 and sliderPosition 200 give 150 over
     * 300, or 0.5, so the range 0..100 yields 50. The int cast truncates toward zero.
     */
    public int getValue(){

        float position = sliderPosition - thumbRadius;
        float max = getMeasuredHeight() - thumbRadius * 2;
        return (int) (minValue + (maxValue - minValue) * (1 - position / max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        // Full-height track, rounded with the thumb radius.
        canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), thumbRadius, thumbRadius, paint);
        paint.setColor(progressColor);
        // Progress runs from the top edge of the thumb to the bottom, so it grows as the thumb
        // rises.
        canvas.drawRoundRect(0, sliderPosition - thumbRadius, getMeasuredWidth(), getMeasuredHeight(), thumbRadius, thumbRadius, paint);
        paint.setColor(thumbColor);
        // x equals thumbRadius, which is half the width, so the thumb is centred. The 8 px inset
        // leaves a ring of progress colour around it.
        canvas.drawCircle(thumbRadius, sliderPosition, thumbRadius - 8, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact size, the view falls back to 200 by 100 pixels.
        int desiredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : 200;
        int desiredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : 100;

        // A measure pass keeps the thumb at the same fraction of its travel; the first one puts
        // it at the top (maxValue), so a value set before layout does not survive it.
        float oldRadius = thumbRadius;
        float oldTravel = getMeasuredHeight() - oldRadius * 2;
        thumbRadius = desiredWidth / 2.0f;
        float travel = desiredHeight - thumbRadius * 2;
        // Example: at old height 400 and radius 50, position 200 is halfway along travel 300. At
        // new height 600 the travel is 500, so the position becomes 50 + 250 = 300.
        sliderPosition = oldTravel > 0
                ? (sliderPosition - oldRadius) / oldTravel * travel + thumbRadius
                : thumbRadius;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!enabled) return false;
        float y = event.getY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting the gesture. There is no break, so DOWN falls
                // into MOVE and the thumb jumps to the touch point.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                // Clamps the centre so the whole thumb stays inside the view.
                sliderPosition = Math.max(thumbRadius, Math.min(y, getMeasuredHeight() - thumbRadius));
                if(seekChangeListener != null) seekChangeListener.onProgressChanged(getValue(), sliderPosition);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if(seekChangeListener != null){
                    int value = getValue();
                    // On release, the thumb snaps to the exact spot of the truncated integer value
                    // so it lines up with what was reported. This happens only when a listener is
                    // set.
                    float p = 1 - (value - minValue) / (float) (maxValue - minValue) ;
                    sliderPosition = (getMeasuredHeight() - thumbRadius * 2) * p + thumbRadius;
                    invalidate();
                    seekChangeListener.onSliderReleased();
                }
                // Returns interception to the parent; control then falls out of the switch to
                // return true.
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    /**
     * 设置值并且反馈UI
     * @param value
     * minValue~maxValue
     */
    public void setValue(int value) {
        // Inverse of getValue. Example: range 0..100, value 25, height 400 and radius 50 give p
        // 0.75 and position 300 * 0.75 + 50 = 275. Out-of-range values are not clamped.
        float p = 1 - (value - minValue) / (float) (maxValue - minValue) ;
        sliderPosition = (getMeasuredHeight() - thumbRadius * 2) * p + thumbRadius;
        invalidate();
        if(seekChangeListener != null) seekChangeListener.onProgressChanged(getValue(), sliderPosition);
    }

    /**
     * onProgressChanged receives the integer value and the raw thumb-centre pixel, not a fraction.
     * onSliderReleased fires after the snap on ACTION_UP.
     */
    public interface OnSeekChangeListener{
        void onProgressChanged(int value, float progress);
        void onSliderReleased();
    }
}
