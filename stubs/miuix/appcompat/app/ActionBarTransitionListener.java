/*
 * Stand-in for the maker's UI library listener of action bar transitions (miuix), which no served
 * package provides: told of the bar's resizing, of its expand state and of its overlay mask.
 */
package miuix.appcompat.app;

public interface ActionBarTransitionListener {
    void onActionBarResizing(int state, float progressToExpand, int progressToCollapse);

    void onExpandStateChanged(int state);

    void onOverlayMaskStateChanged(boolean maskActive);
}
