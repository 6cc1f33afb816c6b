/*
 * Empty marker; implementations are DynamicTypeMarker, and through it SimpleTypeMarkerBase.
 */
package app.typesystem;

public interface DefinitelyNotNullTypeMarker extends DynamicTypeMarker {
}
