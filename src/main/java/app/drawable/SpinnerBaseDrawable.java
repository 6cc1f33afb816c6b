/*
 * Holds the anti-aliased fill Paint that subclasses draw with. Color, alpha and color filter
 * requests go to that paint, and opacity is always reported as translucent.
 */
package app.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SpinnerBaseDrawable extends Drawable {

    protected Paint paint = new Paint();

    protected SpinnerBaseDrawable() {
        super();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Opaque grey until setColor replaces it.
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
