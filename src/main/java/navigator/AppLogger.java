package navigator;

/** Told which item of the bottom navigator the user selected. */
public interface AppLogger {
    void onNavigationItemSelected(int index);
}
