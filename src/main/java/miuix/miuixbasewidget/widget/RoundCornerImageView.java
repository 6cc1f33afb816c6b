/*
 * A View that draws one drawable clipped to a rounded rectangle and can add a thin translucent
 * outline around it. On each draw, onDraw works out the content rectangle, either the whole view
 * or the padded area, and uses it for the image bounds, the clip path and the stroke. Turning the
 * stroke on sets a padding equal to the stroke width and switches to the padded area, so the
 * outline sits inside the view. The setters invalidate only when a value actually changes. The
 * drawable's callback is moved to this view so that its own invalidations redraw it.
 */
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

public class RoundCornerImageView extends View {
    private Drawable image;
    private float cornerRadius;
    private boolean cornerRadiusEnabled = true;
    /**
     * When true, content is inset by the view padding; setClipToPadding and setNeedStroke both set
     * it.
     */
    private boolean insetForStroke = false;
    private Paint strokePaint;
    private boolean needStroke = false;
    private Path clipPath = new Path();
    private RectF contentBounds = new RectF();
    private Rect contentRect = new Rect();
    /**
     * There are eight entries, an x and a y radius for each of the four corners, and all are
     * filled with cornerRadius before clipping.
     */
    private float[] cornerRadii = new float[8];

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static float dpToPx(Context context, float dp) {
        // Converts dp using densityDpi / 160, then adds 0.5 but returns a float. At 440 dpi, 0.51
        // dp gives 0.51 * 2.75 + 0.5 = 1.9025.
        return dp * (context.getResources().getConfiguration().densityDpi / 160.0F) + 0.5F;
    }

    private void drawStroke(Canvas canvas) {
        Context context = getContext();
        float strokeWidth = dpToPx(context, 0.51F);
        // The stroke paint is created on first use and then reused, so its colour and width are
        // fixed by the configuration at that time.
        if (strokePaint == null) {
            // Translucent white border in night mode, translucent black otherwise
            int color = isNightMode(context) ? 0x33FFFFFF : 0x1A000000;
            strokePaint = createStrokePaint(strokeWidth, color);
        }
        canvas.drawRoundRect(contentBounds, cornerRadius, cornerRadius, strokePaint);
    }

    private Paint createStrokePaint(float stroke, int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(stroke);
        return paint;
    }

    public static boolean isNightMode(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return configuration.isNightModeActive();
        }
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private float getStrokeWidth() {
        return dpToPx(getContext(), 0.51F);
    }

    protected void onDraw(Canvas canvas) {
        if (image != null) {
            if (insetForStroke) {
                contentRect.set(this.getPaddingLeft(), this.getPaddingTop(), this.getMeasuredWidth() - this.getPaddingRight(), this.getMeasuredHeight() - this.getPaddingBottom());
            } else {
                contentRect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            }
            contentBounds.set(contentRect);
            image.setBounds(contentRect);
            if (cornerRadiusEnabled) {
                // Every corner gets the same radius.
                Arrays.fill(cornerRadii, cornerRadius);
                clipPath.reset();
                clipPath.addRoundRect(contentBounds, cornerRadii, Path.Direction.CW);
                // The clip is applied before the image is drawn, so the image's corners are cut to
                // the rounded rectangle, and the stroke drawn afterwards is clipped the same way.
                canvas.clipPath(clipPath);
            }
            // The drawable is mutated before drawing so that per-instance changes do not spread
            // through any shared drawable state.
            image.mutate().draw(canvas);
            if (needStroke) drawStroke(canvas);
        }
    }

    /**
     * This override has an empty body, so no background can be set on this view through it.
     */
    public void setBackground(Drawable background) {
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // This accepts the image as a drawable of this view, so its invalidateSelf calls reach the
        // view.
        return who == image || super.verifyDrawable(who);
    }

    /**
     * This does not call View's clip-to-padding behaviour; it only chooses whether onDraw uses the
     * padded area or the full view.
     */
    public void setClipToPadding(boolean toPadding) {
        if (insetForStroke != toPadding) {
            insetForStroke = toPadding;
            invalidate();
        }
    }

    public void setCornerRadius(float radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            invalidate();
        }
    }

    public void setCornerRadiusEnabled(boolean enabled) {
        if (cornerRadiusEnabled != enabled) {
            cornerRadiusEnabled = enabled;
            invalidate();
        }
    }

    public void setImageDrawable(int drawableRes) {
        setImageDrawable(ContextCompat.getDrawable(this.getContext(), drawableRes));
    }

    public void setImageDrawable(Drawable drawable) {
        Drawable oldDrawable = image;
        if (oldDrawable != drawable) {
            if (oldDrawable != null) {
                // The old drawable's callback is cleared so that it no longer invalidates this
                // view.
                oldDrawable.setCallback(null);
            }
            if (drawable != null) {
                drawable.setCallback(this);
            }
            image = drawable;
            invalidate();
        }
    }

    public void setNeedStroke(boolean enabled) {
        int padding;
        needStroke = enabled;
        insetForStroke = enabled;
        if (needStroke) {
            // The stroke width is truncated to whole pixels: at 440 dpi, 1.9025 px becomes a
            // padding of 1 on every side.
            padding = (int) getStrokeWidth();
        } else {
            padding = 0;
        }
        // Setting the padding requests a new layout, and with the inset enabled the content
        // shrinks by this amount.
        setPadding(padding, padding, padding, padding);
    }
}
