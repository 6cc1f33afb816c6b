/*
 * Stand-in for the maker's UI library (miuix) callback of a search bar's actions (no served
 * package provides it); the search bar in the tree keeps none, so it declares no member.
 */
package miuix.appcompat.app;

public interface SearchActionCallback {
}
