package com.xiaomi.mico.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's progress bar in two stages: a thin track at rest, and a track twice as thick while
 * the user drags it.
 */
public class TwoStageSeekBar extends AppCompatSeekBar {
    private static final float DRAGGING_SCALE = 2f;
    private boolean dragging;

    public TwoStageSeekBar(Context context) {
        super(context);
    }

    public TwoStageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isEnabled()) {
            dragging = true;
            setScaleY(DRAGGING_SCALE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            setScaleY(1f);
        }
        return handled;
    }

    /** True at rest (the first stage), false while the user drags the bar. */
    public boolean isInFirstStage() {
        return !dragging;
    }

    /** The position the bar shows. */
    public float getCurrentValue() {
        return getProgress();
    }
}
