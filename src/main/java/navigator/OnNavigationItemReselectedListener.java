package navigator;

/** Told when the user taps the item that is already selected. */
public interface OnNavigationItemReselectedListener {
    void onNavigationItemReselected(int index);
}
