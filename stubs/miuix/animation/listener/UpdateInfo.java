/*
 * Stand-in for the maker's animation library (miuix.animation, not served): one property's value
 * in an animation frame.
 */
package miuix.animation.listener;

import miuix.animation.property.ViewProperty;

public class UpdateInfo {
    public final ViewProperty property;
    public final AnimInfo animInfo = new AnimInfo();

    public UpdateInfo(ViewProperty property) {
        this.property = property;
    }

    public static class AnimInfo {
        public double value;
    }
}
