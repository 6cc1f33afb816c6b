/*
 * Empty marker interface whose implementations are all SimpleTypeMarkerBase too.
 */
package app.typesystem;

public interface DynamicTypeMarker extends SimpleTypeMarkerBase {
}
