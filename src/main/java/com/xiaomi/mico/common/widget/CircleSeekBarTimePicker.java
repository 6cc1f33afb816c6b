/*
 * Draws a grey ring, a blue arc from twelve o'clock covering the share of the day reached, and a
 * white dot at the arc's end. Touch turns the finger's angle around the centre into minutes.
 * setCurProcess is the one path that changes curProcess: it clamps the value, reports it to the
 * listener and redraws. Both dragging and outside callers go through it, so the listener hears
 * programmatic changes too.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar for picking a time of day: the progress runs clockwise from the top, one full
 * turn being a day in minutes (0 to 1440), and dragging the pointer reports each new value.
 */
public class CircleSeekBarTimePicker extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CircleSeekBarTimePicker seekBar, int progress);
    }

    /**
     * Minutes in a day. Progress stays between 0 and 1439, because 1440 would be a full turn back
     * to the top.
     */
    private static final int MAX_PROCESS = 24 * 60;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private int curProcess;
    private OnSeekBarChangeListener listener;

    public CircleSeekBarTimePicker(Context context) {
        this(context, null);
    }

    public CircleSeekBarTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp, used as the ring's thickness and as the pointer dot's radius.
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setStrokeWidth(strokeWidth);
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        reachedPaint.setColor(Color.rgb(0x2f, 0x80, 0xed));
        pointerPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the pointer to the given minute of the day and reports it. */
    public void setCurProcess(int process) {
        // Out-of-range input is pinned: 1500 becomes 1439 and -5 becomes 0. A direct call reports
        // even an unchanged value.
        curProcess = Math.max(0, Math.min(MAX_PROCESS - 1, process));
        if (listener != null) {
            listener.onProgressChanged(this, curProcess);
        }
        invalidate();
    }

    private float radius() {
        // Half the smaller side minus the stroke width, so the ring and the dot on it fit inside
        // the view.
        return Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        canvas.drawCircle(cx, cy, radius, trackPaint);
        // For example, 360 minutes (06:00) gives a sweep of 90 degrees.
        float sweep = 360f * curProcess / MAX_PROCESS;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles start at three o'clock and run clockwise, so starting at -90 puts zero at
        // the top.
        canvas.drawArc(arcBounds, -90, sweep, false, reachedPaint);
        // Shifted the same way as the arc: at 360 minutes the angle is 0 radians, and the dot sits
        // at three o'clock.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)),
                cy + (float) (radius * Math.sin(angle)), strokeWidth, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Clockwise angle from the top, 0 to 360 degrees.
                double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                        getHeight() / 2f - event.getY()));
                // atan2 gives -180 to 180 degrees, and points left of the centre come out
                // negative: -90 becomes 270, which is 1080 minutes (18:00).
                if (degrees < 0) {
                    degrees += 360;
                }
                // The cast truncates, so 359.9 degrees gives 1439.
                int process = (int) (degrees / 360 * MAX_PROCESS);
                // Small moves within the same minute neither notify the listener nor redraw.
                if (process != curProcess) {
                    setCurProcess(process);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling changes nothing; the last value set during the drag stays.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
