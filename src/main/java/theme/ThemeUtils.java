package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;

/**
 * The bottom navigator's colours by colour mode: 1 is light, 2 is dark, 0 (and any other mode)
 * follows the configuration's night mode. Item colour lists are cached per mode until clearCache.
 */
public final class ThemeUtils {
    private static final SparseArray<ColorStateList> ITEM_COLORS = new SparseArray<>();

    private ThemeUtils() {
    }

    public static boolean isLightMode(Context context, int colorMode) {
        if (colorMode == 1) {
            return true;
        }
        if (colorMode == 2) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getBackgroundColor(Context context, int colorMode) {
        return ContextCompat.getColor(context, isLightMode(context, colorMode)
                ? R.color.miuix_navigator_background_light : R.color.miuix_navigator_background_dark);
    }

    /** Selected items in the accent colour, the others in the mode's text colour. */
    public static synchronized ColorStateList getItemColors(Context context, int colorMode) {
        boolean light = isLightMode(context, colorMode);
        int key = light ? 1 : 2;
        ColorStateList colors = ITEM_COLORS.get(key);
        if (colors == null) {
            colors = new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{ContextCompat.getColor(context, R.color.miuix_navigator_item_selected),
                            ContextCompat.getColor(context, light
                                    ? R.color.miuix_navigator_item_normal_light : R.color.miuix_navigator_item_normal_dark)});
            ITEM_COLORS.put(key, colors);
        }
        return colors;
    }

    /** The item colours of the configuration's own mode. */
    public static ColorStateList getColorStateList(Context context) {
        return getItemColors(context, 0);
    }

    public static synchronized void clearCache() {
        ITEM_COLORS.clear();
    }
}
