/*
 * Stand-in for the maker's animation library (miuix.animation, not served): ease presets. A spring
 * of a damping and a response (its period, in seconds) is a damped oscillation that settles in
 * about two periods; linear and bezier take their duration in milliseconds.
 */
package miuix.animation;

import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import miuix.animation.utils.EaseManager;

public final class FolmeEase {
    private FolmeEase() {
    }

    public static EaseManager.EaseStyle spring(float damping, float response) {
        final double zeta = Math.max(0.05, Math.min(damping, 1.0));
        final double settle = 2.0;
        return new EaseManager.EaseStyle(t -> {
            double x = t * settle * 2 * Math.PI;
            double envelope = Math.exp(-zeta * x);
            if (zeta >= 1.0) {
                return (float) (1 - envelope * (1 + x));
            }
            double wd = Math.sqrt(1 - zeta * zeta);
            return (float) (1 - envelope * (Math.cos(wd * x) + zeta / wd * Math.sin(wd * x)));
        }, (long) (response * settle * 1000));
    }

    public static EaseManager.EaseStyle linear(long duration) {
        return new EaseManager.EaseStyle(new LinearInterpolator(), duration);
    }

    public static EaseManager.EaseStyle bezier(long duration, float x1, float y1, float x2, float y2) {
        return new EaseManager.EaseStyle(new PathInterpolator(x1, y1, x2, y2), duration);
    }
}
