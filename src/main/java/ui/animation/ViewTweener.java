/*
 * Applies linear interpolation at fraction t to colour, scale and text size. Colour blending and
 * setting are done by ColorUtils.
 */
package ui.animation;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Helper to act upon Views based on a scalar value
 */
public class ViewTweener {

    public void tintTextColor(View view, int start, int end, float t) {
        // Views that are not a TextView are ignored without error.
        TextView tv = view instanceof TextView ? (TextView) view : null;
        if (tv != null) {
            tv.setTextColor(ColorUtils.blendColors(t, start, end));
        }
    }

    public void tintBackgroundColor(View view, int start, int end, float t) {
        applyColor(view, ColorUtils.blendColors(t, start, end));
    }

    public void scaleView(View view, float startScale, float endScale, float t) {
        if (view != null) {
            // t is not clamped: from 1 to 2, t 0.5 gives 1.5 and t 2 gives 3. The same value is
            // applied to both axes.
            float scale = startScale + (endScale - startScale) * t;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public void scaleTextSize(TextView view, float startSize, float endSize, float t) {
        if (view != null) {
            float textSize = startSize + (endSize - startSize) * t;
            // The interpolated size is applied in pixels, so startSize and endSize must be pixel
            // values.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void applyColor(View view, int color) {
        if (view != null) {
            ColorUtils.setColor(view, color);
        }
    }
}
