/*
 * Empty marker interface whose implementations are all TypeConstructor too.
 */
package app.typesystem;

public interface FlexibleTypeMarker extends TypeConstructor {

}
