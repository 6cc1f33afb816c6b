/*
 * Empty marker interface; every implementation is also a KotlinType.
 */
package app.typesystem;

public interface SimpleTypeMarker extends KotlinType {
}
