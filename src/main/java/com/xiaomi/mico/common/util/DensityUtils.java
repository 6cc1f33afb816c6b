package com.xiaomi.mico.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp, sp and pixels, and the screen size, from the context's display metrics.
 * A pixel result is rounded to the nearest whole pixel.
 */
public final class DensityUtils {

    /** Below this width, in dp, a screen counts as small. */
    private static final int SMALL_SCREEN_WIDTH_DP = 360;

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** For a decoration offset: the pixel count is cut down, never rounded up. */
    public static int dpToPxOffset(Context context, float dp) {
        return (int) (dp * metrics(context).density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int px2dip(Context context, float px) {
        return px2dp(context, px);
    }

    public static int px2sp(Context context, float px) {
        return Math.round(px / metrics(context).scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean isSmallScreen(Context context) {
        return px2dp(context, getScreenWidth(context)) < SMALL_SCREEN_WIDTH_DP;
    }
}
