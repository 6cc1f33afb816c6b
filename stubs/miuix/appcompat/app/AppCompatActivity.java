/*
 * Stand-in for the maker's UI library activity (miuix.appcompat.app.AppCompatActivity), which no
 * served package provides: an AndroidX AppCompatActivity whose action bar (the theme's) is handed
 * out as the library's ActionBar, and which records whether a page switched its own day/night mode.
 */
package miuix.appcompat.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    private ActionBar actionBar;
    private boolean uiModeSwitched;

    /** The theme's action bar, or null when the theme has none. */
    public ActionBar getAppCompatActionBar() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new ActionBar(this, bar);
        }
        return actionBar;
    }

    /** Set when the page applied a day/night mode of its own over the system's. */
    public void setUiModeSwitched(boolean switched) {
        uiModeSwitched = switched;
    }

    public boolean isUiModeSwitched() {
        return uiModeSwitched;
    }
}
