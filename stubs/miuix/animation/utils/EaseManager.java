/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the easing of an
 * animation, as an Android interpolator and a duration.
 */
package miuix.animation.utils;

import android.animation.TimeInterpolator;

public final class EaseManager {
    private EaseManager() {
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
