/*
 * Abstract base type for mask helpers that declares no members of its own.
 */
package miuix.appcompat.app;

public abstract class BaseMaskHelper {
}
