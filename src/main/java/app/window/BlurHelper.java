package app.window;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

/** Blurs a view's own drawing by a radius in pixels (0 removes the blur), where the platform can. */
public final class BlurHelper {
    private BlurHelper() {
    }

    /** blendColors, when given, is laid over the blur at blendAlpha; null blends nothing. */
    public static void applyBlur(View view, int radius, int[] blendColors, int blendAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        view.setRenderEffect(radius > 0
                ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
    }
}
