/*
 * Abstract and empty, so it cannot be constructed except through a subclass.
 */
package miuix.appcompat.app;

public abstract class InsetSupport {
}
