/*
 * Stand-in for the maker's UI library (miuix) contract of a preference row that reports itself
 * to accessibility services as one node, which no served package provides.
 */
package miuix.preference;

public interface AccessiblePreference {
    boolean isAccessibilityEnabled();
}
