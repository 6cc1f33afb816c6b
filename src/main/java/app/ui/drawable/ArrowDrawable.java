/*
 * Draws a filled arrow pointing down, with a shaft and two angled wings. The path is rebuilt only
 * when the bounds size changes, then filled with the shared paint.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends BaseIconDrawable {
    private int cachedHeight = 0;
    private int cachedWidth = 0;
    private Path path = new Path();

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (this.cachedWidth != width || this.cachedHeight != height) {
            // Shaft thickness scales with width. For width 225 it gives 30, so inset = sin 45° ×
            // 30 ≈ 21.2 and slant = 30 / sin 45° ≈ 42.4.
            int thickness = (width * 30) / 225;
            this.path.reset();
            float inset = (float) (Math.sin(0.7853981633974483d) * thickness);
            float slant = (float) (thickness / Math.sin(0.7853981633974483d));
            // The tip sits at the bottom centre. The outline then runs to the left wing tip and
            // its inner corner, up the shaft's left side and down its right side, then out to the
            // right wing.
            this.path.moveTo(width / 2, height);
            this.path.lineTo(0.0f, height / 2);
            float centerY = height / 2;
            this.path.lineTo(inset, centerY - inset);
            // The integer is halved before the float conversion, so thickness 31 gives 15, not
            // 15.5.
            float halfThickness = thickness / 2;
            this.path.lineTo((width / 2) - halfThickness, (height - slant) - halfThickness);
            this.path.lineTo((width / 2) - halfThickness, 0.0f);
            this.path.lineTo((width / 2) + halfThickness, 0.0f);
            this.path.lineTo((width / 2) + halfThickness, (height - slant) - halfThickness);
            this.path.lineTo(width - inset, centerY - inset);
            this.path.lineTo(width, centerY);
            this.path.close();
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(this.path, this.paint);
    }
}
