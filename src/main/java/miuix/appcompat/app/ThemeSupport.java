/*
 * A memberless abstract class that can be extended but not instantiated.
 */
package miuix.appcompat.app;

public abstract class ThemeSupport {
}
