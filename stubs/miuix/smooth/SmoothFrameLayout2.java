/*
 * Stand-in for the maker's UI library smooth-corner frame (not served): a FrameLayout whose
 * children are clipped to a rounded rectangle with the given per-corner radii (plain arcs, not the
 * library's smooth curves).
 */
package miuix.smooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmoothFrameLayout2 extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float[] cornerRadii = new float[8];

    public SmoothFrameLayout2(Context context) {
        this(context, null);
    }

    public SmoothFrameLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothFrameLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Eight values: x and y radius of the top-left, top-right, bottom-right and bottom-left corners. */
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii.clone();
        invalidate();
    }

    public float[] getCornerRadii() {
        return cornerRadii.clone();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
