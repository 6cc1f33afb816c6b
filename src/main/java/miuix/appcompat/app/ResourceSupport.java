/*
 * Abstract with no members; only subclasses of it can be created.
 */
package miuix.appcompat.app;

public abstract class ResourceSupport {
}
