/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the easing of an
 * animation, as an Android interpolator and a duration. A style by number: SPRING (-2) of a damping
 * and a response, any other a linear ease of the duration (ms) it is given.
 */
package miuix.animation.utils;

import android.animation.TimeInterpolator;

public final class EaseManager {
    public static final int SPRING = -2;

    private EaseManager() {
    }

    public static EaseStyle getStyle(int style, float... factors) {
        if (style == SPRING) {
            return miuix.animation.FolmeEase.spring(factors[0], factors[1]);
        }
        return miuix.animation.FolmeEase.linear(factors.length > 0 ? (long) factors[0] : 300L);
    }

    public static class EaseStyle {
        public final TimeInterpolator interpolator;
        public final long duration;

        public EaseStyle(TimeInterpolator interpolator, long duration) {
            this.interpolator = interpolator;
            this.duration = duration;
        }
    }
}
