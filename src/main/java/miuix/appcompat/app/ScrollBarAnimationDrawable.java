/*
 * A scrollbar thumb drawable: a filled rounded rectangle whose alpha the host drives through
 * setAlpha, with a 250 ms linear fade-in on top. inflate reads corner radius, color and intrinsic
 * width from XML and takes the color's own alpha as the ceiling. onBoundsChange widens the
 * rectangle sideways. setAlpha combines the host alpha, that ceiling and the animator's fraction
 * into the paint alpha.
 */
package miuix.appcompat.app;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import java.io.IOException;

import resources.PlaylistRequestMapper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ScrollBarAnimationDrawable extends Drawable {

    private int maxAlpha;
    private int lastAlpha;
    private final RectF bounds = new RectF();
    private int intrinsicWidth;
    private float cornerRadius;
    private final Paint paint = new Paint();
    private ValueAnimator animator;
    private float animatedFraction;
    private Runnable onAnimationUpdate;
    private float insetStart;
    private float insetEnd;

    public ScrollBarAnimationDrawable() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the fraction and invalidates; the paint alpha takes in the new
        // fraction when the host next calls setAlpha.
        animator.addUpdateListener(valueAnimator -> {
            animatedFraction = valueAnimator.getAnimatedFraction();
            if (onAnimationUpdate != null) {
                onAnimationUpdate.run();
            }
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs,
                        Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attrs, theme);

        final TypedArray a;
        // Without a theme, attributes are read straight from resources, so theme references cannot
        // be resolved.
        if (theme != null) {
            a = theme.obtainStyledAttributes(attrs,
                    PlaylistRequestMapper.ScrollBarAnimationDrawable, 0, 0);
        } else {
            a = r.obtainAttributes(attrs, PlaylistRequestMapper.ScrollBarAnimationDrawable);
        }
        cornerRadius = a.getDimensionPixelSize(PlaylistRequestMapper.ScrollBarAnimationDrawable_android_radius, 0);
        int color = a.getColor(PlaylistRequestMapper.ScrollBarAnimationDrawable_solidColor, 0);
        // The color's alpha becomes the upper bound for the paint alpha that setAlpha computes.
        maxAlpha = Color.alpha(color);
        intrinsicWidth = a.getDimensionPixelSize(PlaylistRequestMapper.ScrollBarAnimationDrawable_android_width, 0);
        // Negative insets widen the thumb: at density 3 both are -12 px, and onBoundsChange turns
        // bounds 0..10 into -12..22.
        insetStart = insetEnd = -(4 * r.getDisplayMetrics().density);
        a.recycle();
        paint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
        this.bounds.left += insetStart;
        this.bounds.right -= insetEnd;
    }

    @Override
    public void setAlpha(int alpha) {
        // The fade-in starts only when the host alpha rises and the fade has not finished; once
        // the fraction reaches 1, later rises do not restart it.
        if (alpha > lastAlpha && animatedFraction < 1) {
            animator.start();
        }
        float scaleAlpha = alpha / 255f;
        // Example: host alpha 255, color alpha 200 and fraction 0.5 give 255 / 255 * 200 * 0.5 =
        // 100, clamped to 0..255.
        int curAlpha = Math.max((int) Math.min(scaleAlpha * maxAlpha * animatedFraction, 255), 0);
        paint.setAlpha(curAlpha);
        // Once a falling alpha brings the paint to zero, the animator is cancelled and the
        // fraction reset, so the next rise fades in from zero again.
        if (lastAlpha > alpha && curAlpha == 0) {
            animator.cancel();
            animatedFraction = 0;
        }
        lastAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
