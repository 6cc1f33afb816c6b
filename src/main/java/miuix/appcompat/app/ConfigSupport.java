/*
 * An empty abstract type: it has no members and cannot be instantiated directly.
 */
package miuix.appcompat.app;

public abstract class ConfigSupport {
}
