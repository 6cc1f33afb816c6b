/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the alpha a drawable
 * shows in its normal, hovered and pressed states, handed to its observer when the state changes
 * (faded over a short animation when enabled).
 */
package miuix.animation.styles;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

public class AlphaBlendingStateEffect {
    public interface AlphaObserver {
        void onAlphaChanged(float alpha);
    }

    public float normalAlpha;
    public float hoveredAlpha;
    public float pressedAlpha;
    private final AlphaObserver observer;
    private boolean enableAnim;
    private float alpha;
    private float target;
    private ValueAnimator animator;

    public AlphaBlendingStateEffect(AlphaObserver observer) {
        this.observer = observer;
    }

    public void setEnableAnim(boolean enable) {
        enableAnim = enable;
    }

    /** Starts from the normal level. */
    public void initStates() {
        target = normalAlpha;
        setAlphaF(normalAlpha);
    }

    public void setAlphaF(float value) {
        alpha = value;
        observer.onAlphaChanged(value);
    }

    public float getAlphaF() {
        return alpha;
    }

    public void draw(Canvas canvas) {
    }

    public void jumpToCurrentState() {
        if (animator != null) {
            animator.cancel();
        }
        setAlphaF(target);
    }

    /** Returns whether the shown alpha changes. */
    public boolean onStateChange(int[] state) {
        boolean pressed = false;
        boolean hovered = false;
        for (int s : state) {
            pressed |= s == android.R.attr.state_pressed;
            hovered |= s == android.R.attr.state_hovered;
        }
        float next = pressed ? pressedAlpha : hovered ? hoveredAlpha : normalAlpha;
        if (next == target) {
            return false;
        }
        target = next;
        if (animator != null) {
            animator.cancel();
        }
        if (enableAnim) {
            animator = ValueAnimator.ofFloat(alpha, next).setDuration(150);
            animator.addUpdateListener(a -> setAlphaF((float) a.getAnimatedValue()));
            animator.start();
        } else {
            setAlphaF(next);
        }
        return true;
    }
}
