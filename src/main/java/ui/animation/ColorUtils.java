package ui.animation;

import android.view.View;

/**
 * Colour helpers of {@link ViewTweener}: a colour part way between two, and a view's colour.
 */
abstract class ColorUtils {

    /** The colour at fraction t (0 gives start, 1 gives end) between start and end, per ARGB channel. */
    static int blendColors(float t, int start, int end) {
        return androidx.core.graphics.ColorUtils.blendARGB(start, end, t);
    }

    /** Paints the view's background in the colour. */
    static void setColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
