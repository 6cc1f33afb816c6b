/*
 * Spins the image continuously from 0 to 360 degrees every 800 ms at constant speed, restarting
 * without end, but only while the view is attached to a window. The animator is built once in each
 * constructor, started on attach and cancelled on detach.
 */
package com.xiaomi.mico.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateLoadingImageView extends AppCompatImageView {

    public RotateLoadingImageView(Context context) {
        super(context);
        initAnimator(context);
    }

    public RotateLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context);
    }

    public RotateLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context);
    }

    ObjectAnimator rotationAnimator;

    private void initAnimator(Context context) {
        // The "rotation" property is driven through the view's setRotation, so the whole view
        // turns about its pivot.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360);
        rotationAnimator.setDuration(800);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start() begins again from 0 degrees, so each reattach restarts the spin.
        if (rotationAnimator != null) rotationAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless repeats, so no frames are animated while the view
        // is off-screen.
        if (rotationAnimator != null) rotationAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
