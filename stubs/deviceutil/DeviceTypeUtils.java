/*
 * Stand-in for the maker's UI library (miuix) switch of edge-to-edge windows, which its phone OS
 * sets per app (can't be had): answers from the platform, which draws every window edge to edge
 * from Android 15 (API 35) on for an app that targets it.
 */
package deviceutil;

import android.app.Activity;
import android.os.Build;

public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    public static boolean isEdgeToEdgeSupported(Activity activity) {
        return activity != null && isEdgeToEdgeDefault()
                && activity.getApplicationInfo().targetSdkVersion >= 35;
    }

    public static boolean isEdgeToEdgeDefault() {
        return Build.VERSION.SDK_INT >= 35;
    }
}
