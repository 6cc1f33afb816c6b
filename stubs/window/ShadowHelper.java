/*
 * Stand-in for the native view shadow of the maker's phone OS (a shadow the system renders around
 * a view with its own colour, offset and blur; it can't be had): no system here offers it, so
 * supported is false and the library paints its shadows itself. Where one is set anyway, the
 * view's platform shadow takes its colour and its blur radius as elevation (the platform shadow
 * has no offset).
 */
package window;

import android.os.Build;
import android.view.View;

import app.style.ShadowToken;

public final class ShadowHelper {
    public static boolean supported = false;

    private ShadowHelper() {
    }

    public static void setShadow(View view, int color, float offsetX, float offsetY, float radius, float scale, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
        view.setTranslationZ(radius * scale);
    }

    public static void applyShadowValues(View view, int color, int offsetX, int offsetY, int blurRadius) {
        setShadow(view, color, offsetX, offsetY, blurRadius, 1f, true);
    }

    public static void applyShadow(View view, ShadowToken shadow) {
        applyShadowValues(view, shadow.color, shadow.offsetX, shadow.offsetY, shadow.blurRadius);
    }

    public static void clearShadow(View view) {
        view.setTranslationZ(0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(0xFF000000);
            view.setOutlineSpotShadowColor(0xFF000000);
        }
    }
}
