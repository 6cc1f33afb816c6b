/*
 * Draws the superclass image shifted right by startPadding and moved vertically by verticalOffset.
 * It reports a width that adds both paddings to the drawable's bounds width.
 */
package imagespan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Image span with horizontal start and end padding and a vertical offset.
 */
public class PaddedImageSpan extends VerticalCenterImageSpan {
    private int startPadding;
    private int endPadding;
    private int verticalOffset;

    public PaddedImageSpan(Drawable d, int alignment, int startPadding, int endPadding) {
        this(d, alignment, startPadding, endPadding, 0);
    }

    public PaddedImageSpan(Drawable d, int alignment, int startPadding, int endPadding, int verticalOffset) {
        super(d, alignment);
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saving and restoring around the translation keeps verticalOffset from moving text drawn
        // after this span; a positive offset moves the image down.
        canvas.save();
        canvas.translate(0, verticalOffset);
        super.draw(canvas, text, start, end, x + startPadding, top, y, bottom, paint);
        canvas.restore();
    }

    /**
     * Gets width.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (startPadding == 0 && endPadding == 0) {
            return super.getSize(paint, text, start, end, fm);
        }
        // The result is discarded, but the call still runs for its side effects, such as the
        // superclass filling in fm. Example: bounds width 40, startPadding 6 and endPadding 4 give
        // 50, with the image drawn from x plus 6.
        super.getSize(paint, text, start, end, fm);
        return getDrawable().getBounds().width() + startPadding + endPadding;
    }
}
