/*
 * Checks whether a gravity value is centred on both axes.
 */
package ui.animation;

import android.view.Gravity;

public abstract class GravityUtils {

    /**
     * Returns true if the horizontal  & the vertical center flags are set.
     */
    public static final boolean isCenterGravity(int gravity) {
        // Resolving with layout direction 0 (left-to-right) turns START and END into LEFT and
        // RIGHT before masking.
        gravity = Gravity.getAbsoluteGravity(gravity, 0);
        int horizontalGravityFlag = gravity&Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean isHorizontalCentered = horizontalGravityFlag == Gravity.CENTER_HORIZONTAL;
        int verticalGravityFlag = gravity&Gravity.VERTICAL_GRAVITY_MASK;
        boolean isVerticalCentered = verticalGravityFlag == Gravity.CENTER_VERTICAL;
        // Gravity.CENTER passes; CENTER_HORIZONTAL with TOP fails because the vertical bits are
        // not centred.
        return isVerticalCentered && isHorizontalCentered;
    }

}
