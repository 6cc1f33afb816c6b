/*
 * Stand-in for the maker's system material switches (the blur and glass effects of its phone OS,
 * which can't be had): answers from the platform's own blur support. The effect exists where the
 * platform can blur behind windows (API 31+), and is shown and used while the system has
 * cross-window blur switched on and the phone is not saving power. The apply calls draw with the
 * platform: a blur is a render effect on the view (API 31+; it blurs the view's own drawing), a
 * material or glass effect is the view's foreground, a text material the text's colour.
 */
package effects;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import material.MaterialSpec;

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

    /** Blurs the view's drawing by the radius in pixels (API 31+); a radius of 0 or less removes the blur. */
    public static void applyBlur(View view, int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        view.setRenderEffect(radius > 0
                ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
    }

    /** Lays the material's surface, in the tone that the config's mode picks, over the view. */
    public static void applyMaterial(View view, MaterialSpec spec, MaterialSpec.Config config) {
        view.setForeground(new ColorDrawable(spec.color(config.getMode())));
    }

    /** Colours the text to read on the material: the opposite of its tone, nine tenths opaque. */
    public static void applyTextMaterial(TextView textView, MaterialSpec spec) {
        textView.setTextColor(0xE6000000 | (~spec.getToken().tone.rgb & 0xFFFFFF));
    }

    /** Lays a glass effect (MaterialSpec.effect) over the view. */
    public static void applyEffect(View view, Drawable effect) {
        view.setForeground(effect);
    }
}
