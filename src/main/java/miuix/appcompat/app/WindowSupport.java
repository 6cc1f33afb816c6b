/*
 * Declares no fields or methods; being abstract, it serves only as a base type.
 */
package miuix.appcompat.app;

public abstract class WindowSupport {
}
