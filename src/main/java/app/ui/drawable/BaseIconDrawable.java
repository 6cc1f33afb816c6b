/*
 * Base for single-colour vector icons. It owns one filled, anti-aliased Paint that subclasses draw
 * with, and routes colour, alpha and colour-filter changes to that paint.
 */
package app.ui.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseIconDrawable extends Drawable {
    protected Paint paint;

    protected BaseIconDrawable() {
        // Sets a fixed default colour, which setColor replaces.
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(-5592406);
    }

    /**
     * Paint.setColor also sets alpha from the colour's top byte, so it overrides an earlier
     * setAlpha.
     */
    public void setColor(int color) {
        this.paint.setColor(color);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // Translucent, because alpha and anti-aliased edges leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        // A null filter clears any filter already on the paint.
        this.paint.setColorFilter(colorFilter);
    }
}
