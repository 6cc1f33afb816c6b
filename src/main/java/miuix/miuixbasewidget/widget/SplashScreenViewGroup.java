/*
 * A ViewGroup for a splash screen that holds one rounded icon, placed at the horizontal centre and
 * slightly above the vertical centre. The constructor adds a RoundCornerImageView sized iconSize
 * by iconSize, converting iconSize from dp to px first, and gives it a 24 dp corner. On API levels
 * above Q that corner comes from an outline clip, and below from the view's own clip path. The
 * setIcon overloads set the stroke option first and then the drawable.
 */
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

public class SplashScreenViewGroup extends ViewGroup {
    private RoundCornerImageView iconView;
    /**
     * This starts as 96 dp and is overwritten with pixels when the icon view is created.
     */
    public int iconSize = 96;

    public SplashScreenViewGroup(Context context) {
        this(context, null);
    }

    public SplashScreenViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashScreenViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SplashScreenViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initIconView(context);
    }

    private void applyCornerRadius(Context context) {
        float cornerRadius = dpToPx(context, 24.0F);
        iconView.setCornerRadius(cornerRadius);
        // On these levels the view's own path clipping is turned off and the outline clip is used
        // in its place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Newer platforms clip through the outline instead of a clip path
            iconView.setCornerRadiusEnabled(false);
            iconView.setOutlineProvider(new RoundOutlineProvider(cornerRadius));
            iconView.setClipToOutline(true);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // This converts dp with rounding to the nearest pixel: at 440 dpi, 96 dp gives (int) (264
        // + 0.5) = 264.
        return (int) (dp * (context.getResources().getConfiguration().densityDpi / 160.0F) + 0.5F);
    }

    private void initIconView(Context context) {
        this.iconView = new RoundCornerImageView(context);
        iconSize = dpToPx(context, iconSize);
        addView(iconView, iconSize, iconSize);
        applyCornerRadius(context);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Layout happens only when there is exactly one child, the icon; otherwise nothing is
        // placed.
        if (this.getChildCount() != 1) {
            return;
        }
        View child = this.getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        paramInt2 = child.getMeasuredHeight();
        paramInt1 = (this.getMeasuredWidth() - childWidth) / 2;
        // Horizontally centered, placed slightly above the vertical center
        paramInt3 = (int) ((this.getMeasuredHeight() - paramInt2) * 0.48F);
        child.layout(paramInt1, paramInt3, paramInt1 + childWidth, paramInt3 + paramInt2);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group takes its own size from the default measuring, and the icon is then always
        // measured at exactly iconSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int iconSpec = View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY);
        iconView.measure(iconSpec, iconSpec);
    }

    public void setIcon(int resId) {
        setIcon(resId, false);
    }

    public void setIcon(int resId, boolean needStroke) {
        RoundCornerImageView icon = iconView;
        if (icon != null) {
            // The stroke is set before the drawable, so the padding for the inset is already in
            // place when the image is drawn.
            icon.setNeedStroke(needStroke);
            iconView.setImageDrawable(resId);
        }
    }

    public void setIcon(Drawable drawable) {
        setIcon(drawable, false);
    }

    public void setIcon(Drawable drawable, boolean needStroke) {
        RoundCornerImageView icon = iconView;
        if (icon != null) {
            icon.setNeedStroke(needStroke);
            iconView.setImageDrawable(drawable);
        }
    }

    public static class RoundOutlineProvider extends ViewOutlineProvider {
        float radius;

        public RoundOutlineProvider(float corner) {
            radius = corner;
        }

        public void getOutline(View view, Outline outline) {
            // A zero outline alpha means the outline casts no visible shadow while still shaping
            // the clip.
            outline.setAlpha(0.0F);
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
