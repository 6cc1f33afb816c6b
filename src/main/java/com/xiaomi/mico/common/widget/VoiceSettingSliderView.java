/*
 * A horizontal slider drawn as a rounded track, a progress fill and a circular thumb, all sized
 * from half the view's height. The thumb's position is kept as a pixel centre (thumbX) and as a
 * 0..1 fraction (thumbPercent). Touch and setProgress update both and report an integer value
 * between min and max to the listener. onMeasure recomputes thumbX from the fraction, so a
 * progress set before layout is placed correctly once the view is measured.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VoiceSettingSliderView extends View {

  /**
   * Bounds of the reported value, overridable by the attributes read at indices 0 and 1. max must
   * differ from min, or setProgress divides by zero.
   */
  private int max = 100;
  private int min = 0;
  /**
   * Half the measured height; it serves as the track's corner radius and as the thumb's centre
   * offset.
   */
  private float radius;
  private float thumbX;
  private float thumbPercent;

  private int thumbColor;
  private int trackColor;
  private int progressColor;

  private Paint paint;

  private OnSeekChangeListener listener;

  public VoiceSettingSliderView(Context context) {
    super(context);
    initColors();
  }

  public VoiceSettingSliderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initColors();
  }

  public VoiceSettingSliderView(Context context, AttributeSet attrs, int styleRes) {
    super(context, attrs, styleRes);
    initColors();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.VoiceSettingSlide, styleRes, 0);
    max = typedArray.getInteger(0, 100);
    min = typedArray.getInteger(1, 0);
    typedArray.recycle();
  }

  /**
   * Maps the thumb centre's span, from radius to width minus radius, onto min..max and truncates
   * the result. For example, width 300 and height 60 give radius 30 and a span of 240; thumbX 150
   * gives 0.5, which maps to 50 for 0..100.
   */
  private int computeProgress() {
    float percent = (thumbX - radius) / (getMeasuredWidth() - radius * 2);
    return (int) (min + percent * (max - min));
  }

  private void initColors() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackColor = getResources().getColor(2131099812);
    progressColor = getResources().getColor(2131099681);
    thumbColor = getResources().getColor(2131102380);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 底部轨迹
    paint.setColor(trackColor);
    canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), radius, radius, paint);

    // 已播放轨迹
    paint.setColor(progressColor);
    // The fill ends at the thumb's right edge (thumbX + radius), so it reaches under the whole
    // thumb.
    canvas.drawRoundRect(0, 0, thumbX + radius, getMeasuredHeight(), radius, radius, paint);

    // thumb
    paint.setColor(thumbColor);
    // The thumb is drawn 8px smaller than the track's half-height, which leaves a ring of fill
    // colour around it.
    canvas.drawCircle(thumbX, radius, radius - 8, paint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Any mode other than EXACTLY, including AT_MOST, falls back to a fixed 200 by 100 pixels.
    int width = widthMode == MeasureSpec.EXACTLY ? widthSize : 200;
    int height = heightMode == MeasureSpec.EXACTLY ? heightSize : 100;
    radius = height / 2f;

    // Every measure pass places the thumb from the stored fraction of the track.
    thumbX = radius + (width - radius * 2) * thumbPercent;
    setMeasuredDimension(width, height);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();

    // Only down and move events reposition the thumb; up and cancel are ignored.
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_DOWN:
        // Clamps the finger to the thumb's travel range. With width 300 and radius 30, x = 10
        // becomes 30 (fraction 0), and x = 400 becomes 270 (fraction 1).
        thumbX = Math.max(radius, Math.min(x, getMeasuredWidth() - radius));
        thumbPercent = (thumbX - radius) / (getMeasuredWidth() - radius * 2);
        if (listener != null) {
          listener.onValueChanged(computeProgress());
        }
        invalidate();
        break;
    }
    // Every event is consumed, so the view keeps receiving the move events that follow a down.
    return true;
  }

  public void setOnSeekChangeListener(OnSeekChangeListener listener) {
    this.listener = listener;
  }

  /**
   * progress is not clamped, so a value outside min..max places the thumb past the track's ends.
   * The listener is notified here too, with the value recomputed from the thumb position.
   */
  public void setProgress(int progress) {
    float percent = ((float) (progress - min)) / (max - min);
    thumbPercent = percent;
    this.thumbX = radius + (getMeasuredWidth() - radius * 2) * percent;
    invalidate();

    if (listener != null) {
      listener.onValueChanged(computeProgress());
    }
  }

  public interface OnSeekChangeListener {
    void onValueChanged(int currentValue);
  }
}
