/*
 * Fills its bounds with a one-colour rounded rectangle whose visible alpha is driven by an
 * AlphaBlendingStateEffect. Drawable state changes are passed to the effect, and the effect calls
 * back onAlphaChanged, which sets the paint alpha and invalidates. The colour's own alpha becomes
 * the pressed target, while the hovered and normal targets are zero, so the fill shows only in the
 * pressed state.
 */
package miuix.miuixbasewidget.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import miuix.animation.styles.AlphaBlendingStateEffect;

final class AlphaStateDrawable extends Drawable implements AlphaBlendingStateEffect.AlphaObserver {
    private int alpha = 255;
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private final Paint paint = new Paint(1);
    private final AlphaBlendingStateEffect stateEffect;

    AlphaStateDrawable(int color, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        paint.setStyle(Paint.Style.FILL);
        // The alpha byte is forced to fully opaque here because the colour's original alpha is
        // kept as the pressed target below instead.
        paint.setColor(color | -16777216);
        stateEffect = new AlphaBlendingStateEffect(this);
        stateEffect.setEnableAnim(true);
        // For example, a colour with alpha 51 gives a pressed alpha of 0.2.
        stateEffect.pressedAlpha = ((float) Color.alpha(color)) / 255.0f;
        stateEffect.hoveredAlpha = 0.0f;
        stateEffect.normalAlpha = 0.0f;
        stateEffect.initStates();
    }

    public void draw(Canvas canvas) {
        stateEffect.draw(canvas);
        if (isVisible()) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void jumpToCurrentState() {
        stateEffect.jumpToCurrentState();
    }

    public void onAlphaChanged(float effectAlpha) {
        // The effect alpha is clamped to 0..1 and then scaled by this drawable's own alpha:
        // effectAlpha 0.5 with alpha 255 gives a paint alpha of 127.
        paint.setAlpha((int) (Math.min(Math.max(effectAlpha, 0.0f), 1.0f) * alpha / 255.0f * 255.0f));
        invalidateSelf();
    }

    protected void onBoundsChange(Rect rect) {
        bounds.set(rect);
    }

    protected boolean onStateChange(int[] states) {
        return stateEffect.onStateChange(states);
    }

    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            float alphaF = stateEffect.getAlphaF();
            // The new drawable alpha is multiplied by the effect's current alpha, so a later state
            // change does not lose it.
            paint.setAlpha((int) (((float) alpha) * alphaF));
            invalidateSelf();
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public boolean isStateful() {
        return true;
    }
}
