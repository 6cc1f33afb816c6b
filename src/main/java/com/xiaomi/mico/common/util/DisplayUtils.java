package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen size and dp conversions, the system font level and the large-screen check.
 */
public final class DisplayUtils {

    /** Smallest width, in dp, from which a screen counts as large (a tablet or an unfolded phone). */
    private static final int LARGE_SCREEN_MIN_WIDTH_DP = 600;

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /** The side of the square clock: the shorter side of the screen. */
    public static int getClockSize(Context context) {
        return Math.min(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
    }

    /**
     * 0 for a font scale up to 1.0, 1 up to 1.3, 2 above (the extra-large fonts).
     */
    public static int getFontLevel(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale <= 1.0f) {
            return 0;
        }
        return scale <= 1.3f ? 1 : 2;
    }

    public static boolean isLargeScreen() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_WIDTH_DP;
    }
}
