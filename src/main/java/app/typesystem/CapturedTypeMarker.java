/*
 * Empty marker interface; every implementation is also a SimpleTypeMarkerBase.
 */
package app.typesystem;

public interface CapturedTypeMarker extends SimpleTypeMarkerBase {
}
