/*
 * Stand-in for the maker's UI library bloom shadow (a light drawn around a view by its phone OS,
 * which can't be had): bloom is active only where the device has it (app.window.DeviceUtils), and
 * a bloom shadow falls back to the view's coloured platform shadow.
 */
package window;

import android.os.Build;
import android.view.View;

import app.window.DeviceUtils;

public final class WindowUtils {
    /** Whether views get bloom shadows. */
    public static boolean bloomActive = DeviceUtils.isBloomSupported();

    private WindowUtils() {
    }

    public static void applyBloomShadow(View view, int color, int offsetX, int offsetY, float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
        view.setTranslationZ(radius);
    }

    public static void resetBloom(View view) {
        view.setTranslationZ(0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(0xFF000000);
            view.setOutlineSpotShadowColor(0xFF000000);
        }
    }
}
