/*
 * Stand-in for the maker's UI library (miuix) haptic feedback, which no served package provides:
 * the maker's own feedback kinds need its vibrator effects (can't be had), so a view plays the
 * platform fallback kind it is given, on the view's thread.
 */
package miuix.view;

import android.view.View;

public final class HapticCompat {
    private HapticCompat() {
    }

    public static void performHapticFeedbackAsync(View view, int feedback, int fallbackFeedback) {
        view.post(() -> view.performHapticFeedback(fallbackFeedback));
    }
}
