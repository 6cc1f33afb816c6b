/*
 * Makes an image view that repeats a press callback while it is held. On ACTION_DOWN it calls
 * onPress at once, then again every 100 ms on the main thread until ACTION_UP or ACTION_CANCEL
 * clears pressed. Each repeat also invalidates the view. A generation counter stops repeats left
 * over from earlier presses.
 */
package com.xiaomi.mico.tool.embedded.voip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.xiaomi.mico.utils.ThreadPoolUtils;

public class MoveImageView extends AppCompatImageView {
    public MoveImageView(Context context) {
        super(context);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface PressListener {
        void onPress();
    }

    /**
     * Cleared on release. The next scheduled repeat sees false and stops the chain.
     */
    private volatile boolean pressed;

    private PressListener pressListener;

    /**
     * Bumped on each ACTION_DOWN so repeat chains from earlier presses end.
     */
    private int pressGeneration;

    {
        pressed = false;
    }

    private void firePressRepeat() {
        if (pressed && pressListener != null) {
            pressListener.onPress();
            invalidate(); //设置view无效，然后重新绘制。
            schedulePress();
        }
    }

    private void schedulePress() {
        // Captures the current press. Example: press (generation 1), release, press again
        // (generation 2); the pending generation-1 repeat sees 1 != 2 and does nothing, so only
        // one chain runs.
        final int generation = pressGeneration;
        ThreadPoolUtils.postToMainDelayed(()->{
            if (generation == pressGeneration) {
                firePressRepeat();
            }
        }, 100L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
            pressGeneration++;
            if (pressListener != null) {
                pressListener.onPress();
            }
            schedulePress();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Consumes every event so the view keeps getting the up or cancel that ends the repeats.
        return true;
    }

    public void setOnPressListener(PressListener pressListener) {
        this.pressListener = pressListener;
    }
}
