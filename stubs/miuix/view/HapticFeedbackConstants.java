/*
 * Stand-in for the maker's UI library (miuix) haptic feedback kinds, which no served package
 * provides: the choice feedback is its own kind (the maker's vibrator effects, which can't be had)
 * and falls back to the platform's keyboard tap.
 */
package miuix.view;

public final class HapticFeedbackConstants {
    /** The stand-in's own id, outside the platform's kinds. */
    public static final int CHOICE_FEEDBACK = 0x1000;
    public static final int CHOICE_FALLBACK_FEEDBACK = android.view.HapticFeedbackConstants.KEYBOARD_TAP;

    private HapticFeedbackConstants() {
    }
}
