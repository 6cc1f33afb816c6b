/*
 * Stand-in for the maker's UI library (miuix) manager of a search bar's suggestion pop-up (no
 * served package provides it); the search bar in the tree keeps none, so it declares no member.
 */
package miuix.appcompat.app;

public interface SearchPopupManager {
}
