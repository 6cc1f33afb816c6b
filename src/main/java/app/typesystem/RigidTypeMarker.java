/*
 * Empty marker; implementations are SimpleTypeMarker, and therefore KotlinType as well.
 */
package app.typesystem;

public interface RigidTypeMarker extends SimpleTypeMarker {
}
