/*
 * Draws an arrow pointing down that fills the drawable's bounds, using the paint inherited from
 * the base class. The path is rebuilt only when the width or height differs from the last one
 * drawn, and is reused otherwise.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import app.drawable.SpinnerBaseDrawable;

public class PointerDrawable extends SpinnerBaseDrawable {
    /**
     * The cached size starts at 0x0, so the first draw with non-empty bounds builds the path; with
     * empty bounds the path stays empty and nothing visible is drawn.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private final Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();

        if (cachedWidth != w || cachedHeight != h) {
            // Downward arrow; the stem width scales with the bounds width.
            final int sidesLen = w * 30 / 225;
            path.reset();
            // 0.70710677 is cos 45°, so cat is the x and y offset of a wing edge of length
            // sidesLen at 45 degrees. hepot is sidesLen·√2, which sets how far above the tip the
            // stem meets the arrowhead.
            float cat = ((float) sidesLen) * 0.70710677f;
            float hepot = ((float) sidesLen) / 0.70710677f;
            path.moveTo(((float) w) / 2.0f, (float) h);
            path.lineTo(0.0f, ((float) h) / 2.0f);
            path.lineTo(cat, (((float) h) / 2.0f) - cat);
            path.lineTo((((float) w) / 2.0f) - ((float) sidesLen) / 2.0f, (((float) h) - hepot) - ((float) sidesLen) / 2.0f);
            path.lineTo((((float) w) / 2.0f) - ((float) sidesLen) / 2.0f, 0.0f);
            path.lineTo((((float) w) / 2.0f) + ((float) sidesLen) / 2.0f, 0.0f);
            path.lineTo((((float) w) / 2.0f) + ((float) sidesLen) / 2.0f, (((float) h) - hepot) - ((float) sidesLen) / 2.0f);
            path.lineTo(((float) w) - cat, (((float) h) / 2.0f) - cat);
            path.lineTo((float) w, ((float) h) / 2.0f);
            path.close();
            cachedWidth = w;
            cachedHeight = h;
        }
        canvas.drawPath(path, paint);
    }
}
