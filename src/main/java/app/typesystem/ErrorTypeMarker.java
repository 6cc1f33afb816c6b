/*
 * Empty marker interface; every implementation is also a TypeConstructor.
 */
package app.typesystem;

public interface ErrorTypeMarker extends TypeConstructor {
}
