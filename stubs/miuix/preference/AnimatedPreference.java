/*
 * Stand-in for the maker's UI library (miuix) contract of a preference row that plays the touch
 * animation, which no served package provides.
 */
package miuix.preference;

public interface AnimatedPreference {
    boolean isTouchAnimationEnabled();
}
