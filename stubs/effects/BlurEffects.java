/*
 * Stand-in for the maker's system material switches (the blur and glass effects of its phone OS,
 * which can't be had): answers from the platform's own blur support. The effect exists where the
 * platform can blur behind windows (API 31+), and is shown and used while the system has
 * cross-window blur switched on and the phone is not saving power.
 */
package effects;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

public final class BlurEffects {
    private BlurEffects() {
    }

    /** The OS build has the effect. */
    public static boolean isRegionalEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** The effect's glass (blur) layer exists. */
    public static boolean isGlobalEnabled() {
        return isRegionalEnabled();
    }

    /** The system blurs behind windows now. */
    public static boolean isFeatureShowable(Context context) {
        if (!isRegionalEnabled()) {
            return false;
        }
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        return windowManager != null && windowManager.isCrossWindowBlurEnabled();
    }

    /** The blur is on and the phone is not saving power. */
    public static boolean isFeatureUsable(Context context) {
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        return isFeatureShowable(context) && (powerManager == null || !powerManager.isPowerSaveMode());
    }

    /** The soft (classic) look: the effect is there but not in use. */
    public static boolean isDeviceOnline(Context context) {
        return isRegionalEnabled() && !isFeatureUsable(context);
    }

    /** The glass look: the effect is in use. */
    public static boolean isDeviceSupported(Context context) {
        return isFeatureUsable(context);
    }
}
