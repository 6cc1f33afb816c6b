/*
 * An ImageSpan that, for alignment value -100, draws its drawable centered in the paint's font
 * height instead of using ImageSpan's own placement. Its reported width can also come from a
 * positive scale factor times the width of one measured character.
 */
package imagespan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public abstract class VerticalCenterImageSpan extends ImageSpan {
    private final Drawable drawable;
    private int measuredWidth;

    /**
     * Scale factor for size.
     */
    private float scaleFactor = -1;
    /**
     * Whether to use bounds width instead of image width.
     */
    private boolean useBoundsWidth = false;

    public VerticalCenterImageSpan(Drawable d, int verticalAlignment) {
        this(d, verticalAlignment, 0);
    }

    public VerticalCenterImageSpan(Drawable d, int verticalAlignment, float scaleFactor) {
        // mutate keeps bounds or alpha changes made through this span from reaching other users of
        // the same drawable. A negative scaleFactor leaves -1, while the two-argument constructor
        // passes 0; neither scales, since only positive values are used.
        super(d.mutate(), verticalAlignment);
        this.drawable = getDrawable();
        if (scaleFactor >= 0) {
            this.scaleFactor = scaleFactor;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // -100: center the drawable within the font's line height
        if (mVerticalAlignment == -100) {
            Drawable drawable = this.drawable;
            canvas.save();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // The font box starts at y plus fm.top, and adding half the leftover height centers
            // the drawable. Example: top -30, bottom 8, drawable height 20 and baseline 100 give
            // (38 - 20) / 2 + 100 - 30 = 79.
            int transY = (fontMetricsInt.bottom - fontMetricsInt.top - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2 + y + fontMetricsInt.top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * Gets width.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (useBoundsWidth) {
            measuredWidth = getDrawable().getBounds().right;
        } else {
            measuredWidth = super.getSize(paint, text, start, end, fm);
        }
        if (scaleFactor > 0) {
            // Replaces the width computed above; the int cast truncates, so a 30-pixel character
            // with factor 1.2 gives 36.
            measuredWidth = (int) (paint.measureText("\u5b50") * scaleFactor);
        }
        return measuredWidth;
    }
}
