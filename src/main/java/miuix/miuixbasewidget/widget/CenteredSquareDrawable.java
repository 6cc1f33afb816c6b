/*
 * Draws a wrapped drawable as the largest square that fits inside a view's padded area, centred in
 * that area. Bounds are recomputed from the view's current size and padding on every draw. Alpha,
 * colour filter, opacity and constant state are all delegated to the wrapped drawable.
 */
package miuix.miuixbasewidget.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

class CenteredSquareDrawable extends Drawable {
    private final Drawable drawable;
    private final Paint paint;
    private final View view;

    /**
     * Both arguments are required, and a null either way throws IllegalArgumentException.
     */
    CenteredSquareDrawable(View view, Drawable drawable) {
        if (view == null) {
            throw new IllegalArgumentException("View must not be null");
        }
        this.view = view;
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable must not be null");
        }
        this.drawable = drawable;
        this.paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        int centerWidth = viewWidth - paddingLeft - paddingRight;
        int centerHeight = viewHeight - paddingTop - paddingBottom;
        // The square side is the shorter side of the padded area. For a 100x60 view with no
        // padding it is 60, so the left is 0 + (100 - 60) / 2 = 20 and the top is 0.
        int centerSize = Math.min(centerWidth, centerHeight);
        int centerHLeft = paddingLeft + (centerWidth - centerSize) / 2;
        int centerHTop = paddingTop + (centerHeight - centerSize) / 2;
        drawable.setBounds(centerHLeft, centerHTop, centerSize + centerHLeft,
                centerSize + centerHTop);
        drawable.draw(canvas);
    }

    @Override
    public ConstantState getConstantState() {
        return drawable.getConstantState();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
