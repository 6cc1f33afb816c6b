/*
 * Paints a filled rounded rectangle over its bounds, with an opacity that follows a state effect.
 * State changes are forwarded to that effect, which reports a blended alpha back through
 * onAlphaChanged. That value is multiplied with the drawable's own 0–255 alpha to give the paint
 * alpha. updateStyle swaps the colour and the three per-state alphas at runtime.
 */
package miuix.navigation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import miuix.animation.styles.AlphaBlendingStateEffect;

/**
 * Drawable with rounded rect background that responds to press/hover states with alpha animation.
 */
final class AlphaStateDrawable extends Drawable implements AlphaBlendingStateEffect.AlphaObserver {

    private final AlphaBlendingStateEffect stateEffect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Drawable-level alpha from 0 to 255, combined with the state alpha each time the paint alpha
     * is recomputed.
     */
    private int alpha = 255;
    private float cornerRadius;

    AlphaStateDrawable(int solidColor, float cornerRadius, float normalAlpha,
                       float hoveredAlpha, float pressedAlpha) {
        this.cornerRadius = cornerRadius;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);

        // The drawable registers itself as the observer, so the effect reports its alpha through
        // onAlphaChanged.
        stateEffect = new AlphaBlendingStateEffect(this);
        stateEffect.setEnableAnim(true);
        stateEffect.normalAlpha = normalAlpha;
        stateEffect.hoveredAlpha = hoveredAlpha;
        stateEffect.pressedAlpha = pressedAlpha;
        // The three alpha fields are assigned before initStates, the same order updateStyle keeps.
        stateEffect.initStates();
    }

    public void setCornerRadius(float radius) {
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            invalidateSelf();
        }
    }

    void updateStyle(int solidColor, float normalAlpha, float hoveredAlpha, float pressedAlpha) {
        paint.setColor(solidColor);
        stateEffect.normalAlpha = normalAlpha;
        stateEffect.hoveredAlpha = hoveredAlpha;
        stateEffect.pressedAlpha = pressedAlpha;
        stateEffect.initStates();
        // Sets the effect's alpha straight to the new normal value rather than waiting for the
        // next state change.
        stateEffect.setAlphaF(normalAlpha);
    }

    @Override
    public void draw(Canvas canvas) {
        // The effect draws first, so the rounded rectangle lands on top; the effect still draws
        // when the drawable is not visible.
        stateEffect.draw(canvas);
        if (isVisible()) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void jumpToCurrentState() {
        stateEffect.jumpToCurrentState();
    }

    @Override
    public void onAlphaChanged(float alpha) {
        // The parameter shadows the field, so this.alpha is the drawable alpha. For example, a
        // state alpha of 0.5 with drawable alpha 128 gives 0.5 * 128 / 255 * 255 = 64.
        alpha = Math.min(Math.max(alpha, 0), 1.0f);
        paint.setAlpha((int) ((alpha * this.alpha / 255.0f) * 255.0f));
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Cached as a RectF because drawRoundRect takes float bounds.
        this.bounds.set(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The effect's result tells the framework whether the state change needs a redraw.
        return stateEffect.onStateChange(state);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            float stateAlpha = stateEffect.getAlphaF();
            // Gives the same product as onAlphaChanged without the cancelling /255 * 255. For
            // example, 200 * 0.12 = 24.
            paint.setAlpha((int) (alpha * stateAlpha));
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }
}
