/*
 * Stand-in for the maker's animation library (miuix.animation, not served): one property's value
 * in an animation frame: of a view property, or of a value named in Folme.useValue.
 */
package miuix.animation.listener;

import miuix.animation.property.ViewProperty;

public class UpdateInfo {
    public final ViewProperty property;
    public final String name;
    public final AnimInfo animInfo = new AnimInfo();

    public UpdateInfo(ViewProperty property) {
        this.property = property;
        this.name = property.getName();
    }

    public UpdateInfo(String name) {
        this.property = null;
        this.name = name;
    }

    public float getFloatValue() {
        return (float) animInfo.value;
    }

    /** The update of the named property in the frame, or null when the frame has none. */
    public static UpdateInfo findByName(java.util.Collection<UpdateInfo> updates, String name) {
        for (UpdateInfo info : updates) {
            if (info.name.equals(name)) {
                return info;
            }
        }
        return null;
    }

    public static class AnimInfo {
        public double value;
    }
}
