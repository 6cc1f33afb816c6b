/*
 * Draws a spinner of twelve capsule-shaped bars around the center, each more opaque than the last.
 * A ValueAnimator turns the whole set in 30-degree steps. The bar shape is cached in path and
 * rebuilt only when the bounds change size. onAnimationUpdate snaps the animated value to a
 * multiple of 30 and invalidates, which makes draw run again. start and stop attach and detach
 * this drawable as the update listener.
 */
package app.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class CircleSpinnerDrawable extends SpinnerBaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected int width = 0;

    protected int height = 0;

    protected int rotation = 0;

    protected Path path = new Path();

    protected ValueAnimator animator;

    public CircleSpinnerDrawable() {
        // With a linear interpolator, 30 to 3600 over 10 seconds yields 119 thirty-degree steps
        // per cycle, about twelve per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {

        Rect rect = getBounds();

        int width = rect.width();
        int height = rect.height();

        // The bar radius scales with width but is at least 1. For a width of 220, r is 10, and the
        // bar runs from x=160 to x=220 at 20 px thick.
        float r = Math.max(1, width / 22f);

        // Both fields start at 0, so the first draw builds the path unless the bounds are empty.
        if (this.width != width || this.height != height) {

            path.reset();
            path.addCircle(width - r, height / 2f, r, Path.Direction.CW);
            path.addRect(width - 5 * r, height / 2f - r, width - r, height / 2f + r, Path.Direction.CW);
            path.addCircle(width - 5 * r, height / 2f, r, Path.Direction.CW);

            this.width = width;
            this.height = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);

        // Each of the twelve bars is rotated 30 degrees from the previous one, so they complete
        // one circle. Alpha runs 85, 102, up to 255 at i=10; i=11 would give 272 and is capped.
        for (int i = 0; i < 12; i++) {
            int alpha = Math.min(255, (i + 5) * 17);
            paint.setAlpha(alpha);
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30, so 3599 becomes 3570.
        rotation = (int) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps the listener from being added twice while already running.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
