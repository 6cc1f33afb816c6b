package app.window;

import android.view.View;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xiaomi.mico.common.util.DensityUtils;

/**
 * Dimension helpers for windows: dp and pixel conversions (with the context's density or a given
 * scale, rounded to the nearest pixel), the status bar height, and the screen's orientation, edges
 * and night mode.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dpToPx(context, (float) dp);
    }

    /** dp at the given scale (pixels per dp), e.g. 400 dp at 2.75 gives 1100 px. */
    public static int dpToPx(float scale, int dp) {
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(float scale, float dp) {
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.px2dp(context, px);
    }

    /** Pixels at the given density (pixels per dp), e.g. 1100 px at 2.75 gives 400 dp. */
    public static int pxToDp(float density, int px) {
        return (int) (px / density + 0.5f);
    }

    /** The status bar's height from the system dimension, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenMode(Context context) {
        return getOrientation(context);
    }

    public static int getShortEdgePx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getLongEdgePx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** Whether the view spans its window's width, so the side system-bar insets fall on it. */
    public static boolean needsHorizontalInsets(View view) {
        View root = view.getRootView();
        return root != null && root.getWidth() > 0 && view.getWidth() >= root.getWidth();
    }
}
