package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Hosts a single RoundCornerImageView icon, 96 dp square, centred horizontally and placed a little
 * above the vertical centre.
 */
public class SplashScreenViewGroup extends ViewGroup {
    private RoundCornerImageView iconView;
    /**
     * Holds dp only until initIconView runs in the constructor; from then on it holds pixels, e.g.
     * 264 at 440 dpi.
     */
    public int iconSize = 96;

    public SplashScreenViewGroup(Context paramContext) {
        this(paramContext, null);
    }

    public SplashScreenViewGroup(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SplashScreenViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        this(paramContext, paramAttributeSet, paramInt, 0);
    }

    public SplashScreenViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        initIconView(paramContext);
    }

    private void applyCornerRadius(Context paramContext) {
        // 24 dp rounds to 66 px at 440 dpi. The radius is set even when outline clipping is used,
        // because the stroke still draws with it.
        float f = dpToPx(paramContext, 24.0F);
        iconView.setCornerRadius(f);
        if (Build.VERSION.SDK_INT > 29) {
            // Newer platforms clip through the outline instead of a clip path
            iconView.setCornerRadiusEnabled(false);
            RoundOutlineProvider localRoundOutlineProvider = new RoundOutlineProvider(f);
            iconView.setOutlineProvider(localRoundOutlineProvider);
            iconView.setClipToOutline(true);
        }
    }

    /**
     * Rounds half up to whole pixels; unlike RoundCornerImageView.dpToPx this returns an int.
     */
    public static int dpToPx(Context paramContext, float paramFloat) {
        return (int) (paramFloat * (paramContext.getResources().getConfiguration().densityDpi / 160.0F) + 0.5F);
    }

    private void initIconView(Context paramContext) {
        this.iconView = new RoundCornerImageView(paramContext);
        // Converts in place, so this must run exactly once per instance.
        iconSize = dpToPx(paramContext, iconSize);
        addView(iconView, iconSize, iconSize);
        applyCornerRadius(paramContext);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Any other child count leaves the children unplaced.
        if (this.getChildCount() != 1) {
            return;
        }
        View localView = this.getChildAt(0);
        int i = localView.getMeasuredWidth();
        paramInt2 = localView.getMeasuredHeight();
        paramInt1 = (this.getMeasuredWidth() - i) / 2;
        // Horizontally centered, placed slightly above the vertical center
        paramInt3 = (int) ((this.getMeasuredHeight() - paramInt2) * 0.48F);
        // E.g. a parent height of 2400 and an icon of 264 put the top at 2136 × 0.48 = 1025,
        // instead of 1068 when centred.
        localView.layout(paramInt1, paramInt3, paramInt1 + i, paramInt3 + paramInt2);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // The icon is measured at exactly iconSize whatever the parent's constraints; this group's
        // own size comes from super.onMeasure.
        int i = View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY);
        iconView.measure(i, i);
    }

    public void setIcon(int paramInt) {
        setIcon(paramInt, false);
    }

    public void setIcon(int paramInt, boolean paramBoolean) {
        RoundCornerImageView localRoundCornerImageView = iconView;
        if (localRoundCornerImageView != null) {
            // Stroke and padding are reset on every call, so passing false removes a stroke set by
            // an earlier call.
            localRoundCornerImageView.setNeedStroke(paramBoolean);
            iconView.setImageDrawable(paramInt);
        }
    }

    public void setIcon(Drawable paramDrawable) {
        setIcon(paramDrawable, false);
    }

    public void setIcon(Drawable paramDrawable, boolean paramBoolean) {
        RoundCornerImageView localRoundCornerImageView = iconView;
        if (localRoundCornerImageView != null) {
            localRoundCornerImageView.setNeedStroke(paramBoolean);
            iconView.setImageDrawable(paramDrawable);
        }
    }

    public static class RoundOutlineProvider extends ViewOutlineProvider {
        float radius;

        public RoundOutlineProvider(float corner) {
            radius = corner;
        }

        public void getOutline(View view, Outline outline) {
            float f = radius;
            // Zero alpha keeps the outline from casting a shadow; it serves only for clipping.
            outline.setAlpha(0.0F);
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), f);
        }
    }
}
