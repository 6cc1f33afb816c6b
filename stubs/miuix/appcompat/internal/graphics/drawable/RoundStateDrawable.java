/*
 * Stand-in for the maker's UI library rounded background (miuix.appcompat.internal.graphics.drawable),
 * which no served package provides: a rounded rectangle filled with one colour, its corners half the
 * shorter side (a pill) while no radius is set. Pressed, it is drawn under a veil: dark in light mode,
 * light in dark mode.
 */
package miuix.appcompat.internal.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundStateDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color;
    private boolean darkMode;
    private boolean pressed;
    private float cornerRadius = -1.0f;
    private int alpha = 255;

    public RoundStateDrawable(int color, boolean darkMode) {
        this.color = color;
        this.darkMode = darkMode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            invalidateSelf();
        }
    }

    public void setDarkMode(boolean darkMode) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            invalidateSelf();
        }
    }

    /** The corner radius in pixels, or -1 while none is set. */
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float radius = cornerRadius >= 0 ? cornerRadius : Math.min(rect.width(), rect.height()) / 2.0f;
        paint.setColor(color);
        paint.setAlpha((color >>> 24) * alpha / 255);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (pressed) {
            paint.setColor(darkMode ? 0x1AFFFFFF : 0x1A000000);
            paint.setAlpha(0x1A * alpha / 255);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        if (nowPressed == pressed) {
            return false;
        }
        pressed = nowPressed;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
