/*
 * Stand-in for the maker's UI library view material calls (the gradient and shadow that its phone
 * OS draws on a view, which can't be had): the gradient is drawn as the view's foreground, and the
 * shadow spec colours the view's platform shadow.
 */
package window;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class EmptyDevicesBinding {
    private static final Map<View, GradientDrawable> gradients = new WeakHashMap<>();

    private EmptyDevicesBinding() {
    }

    public static void setGradientEnabled(View view, boolean enabled) {
        if (enabled) {
            GradientDrawable gradient = gradients.get(view);
            if (gradient == null) {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
                gradients.put(view, gradient);
            }
            view.setForeground(gradient);
        } else if (gradients.remove(view) != null) {
            view.setForeground(null);
        }
    }

    /** 1 is a linear gradient, 2 a radial one. */
    public static void setGradientType(View view, int type) {
        GradientDrawable gradient = gradients.get(view);
        if (gradient != null) {
            gradient.setGradientType(type == 2 ? GradientDrawable.RADIAL_GRADIENT : GradientDrawable.LINEAR_GRADIENT);
        }
    }

    public static void setGradientColors(View view, int[] colors, float[] positions) {
        GradientDrawable gradient = gradients.get(view);
        if (gradient == null || colors == null || colors.length < 2) {
            return;
        }
        if (positions != null && positions.length == colors.length && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gradient.setColors(colors, positions);
        } else {
            gradient.setColors(colors);
        }
    }

    /** Colours the view's shadow; a null spec gives back the platform's black shadow. */
    public static void setShadowSpec(View view, float density, ISyncListener.ShadowSpec spec) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        int color = spec == null ? 0xFF000000 : spec.color;
        view.setOutlineAmbientShadowColor(color);
        view.setOutlineSpotShadowColor(color);
    }
}
