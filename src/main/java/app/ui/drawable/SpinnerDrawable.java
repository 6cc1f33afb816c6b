/*
 * Draws a spinner of twelve rounded spokes that fade around the circle and turn in 30-degree
 * steps. A looping ValueAnimator feeds onAnimationUpdate, which stores a snapped angle and
 * requests a redraw. draw then rotates the canvas by that angle. The spoke path is cached and
 * rebuilt only when the bounds size changes. start attaches the update listener and stop detaches
 * it.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class SpinnerDrawable extends BaseIconDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected ValueAnimator animator;
    protected int cachedHeight = 0;
    protected int cachedWidth = 0;
    protected Path path = new Path();
    protected int rotation = 0;

    public SpinnerDrawable() {
        // Runs from 30 to 3600 linearly over 10 s, which is about one turn per second. On restart
        // it jumps from 3600 (0 mod 360) to 30, one step ahead, so the loop looks continuous.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(30, 360 * 10);
        this.animator = valueAnimator;
        valueAnimator.setDuration(10000L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Spoke thickness is a twentieth of the width, at least 1. For width 100, radius is 5.
        int radius = Math.max(1, width / 20);
        if (this.cachedWidth != width || this.cachedHeight != height) {
            this.path.reset();
            // Builds one horizontal capsule on the right edge at mid-height. For width 100 the
            // rectangle spans x 75 to 95, and the end circles extend it to 70 to 100.
            this.path.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            this.path.addRect((width - (radius * 5)) - 0, (height / 2) - radius, (width - radius) - 0, (height / 2) + radius, Path.Direction.CW);
            this.path.addCircle((width - (radius * 5)) - 0, height / 2, radius, Path.Direction.CW);
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        // save and restore keep the rotations from leaking to whatever draws on the canvas next.
        canvas.save();
        float centerX = width / 2;
        float centerY = height / 2;
        canvas.rotate(this.rotation, centerX, centerY);
        // Each spoke is rotated 30 degrees past the last, so 12 spokes cover the circle. Alpha
        // starts at 85 and rises by 17 per spoke, capped at 255, scaled by the paint's own alpha.
        int baseAlpha = this.paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            this.paint.setAlpha(Math.min(255, (i + 5) * 17) * baseAlpha / 255);
            // The rotation comes before the first draw, so the first spoke sits 30° past the
            // current angle.
            canvas.rotate(30.0f, centerX, centerY);
            canvas.drawPath(this.path, this.paint);
        }
        // Restores the alpha set through setAlpha, since the loop overwrote it.
        this.paint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Animatable
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the angle down to a multiple of 30, for example 95 to 90, so the
        // spinner ticks rather than turning smoothly.
        this.rotation = (((Integer) valueAnimator.getAnimatedValue()).intValue() / 30) * 30;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Animatable
    public void start() {
        // Returning early while running keeps the listener from being added twice.
        if (this.animator.isRunning()) {
            return;
        }
        this.animator.addUpdateListener(this);
        this.animator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public void stop() {
        if (this.animator.isRunning()) {
            // Also removes this drawable as update listener, so a later start adds it again
            // exactly once.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }
}
