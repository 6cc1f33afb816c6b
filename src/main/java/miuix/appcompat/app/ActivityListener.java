/*
 * A public interface with no methods, so any class can implement it.
 */
package miuix.appcompat.app;

public interface ActivityListener {
}
