/*
 * Compares two SimpleTypeMarkerBase values, answering whether they are equal types.
 */
package app.typesystem;

public interface TypeEqualityChecker {
    public boolean areEqualTypes(SimpleTypeMarkerBase consumer, SimpleTypeMarkerBase parameter);
}
