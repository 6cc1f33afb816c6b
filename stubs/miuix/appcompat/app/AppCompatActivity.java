/*
 * Stand-in for the maker's UI library activity (miuix.appcompat.app.AppCompatActivity), which no
 * served package provides: an AndroidX AppCompatActivity whose action bar (the theme's) is handed
 * out as the library's ActionBar, and which records whether a page switched its own day/night mode.
 * A registered scroll view lifts the action bar (gives it elevation) while it is scrolled down.
 * A page that switched its own day/night mode keeps it: AndroidX's delegate is told that mode, so it
 * doesn't recreate the page to force the app's default one on it.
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

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        if (uiModeSwitched) {
            int night = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            getDelegate().setLocalNightMode(night == android.content.res.Configuration.UI_MODE_NIGHT_YES
                    ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                    : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
    }

    /** Set when the page applied a day/night mode of its own over the system's. */
    public void setUiModeSwitched(boolean switched) {
        uiModeSwitched = switched;
    }

    public boolean isUiModeSwitched() {
        return uiModeSwitched;
    }

    /**
     * Links the action bar to the view's scrolling: it is raised while the view is scrolled down. A view
     * laid out under the bar (an overlay bar) starts below it: its top padding grows by what the bar covers,
     * and its content scrolls on under the bar.
     */
    public void registerCoordinateScrollView(android.view.View view) {
        view.post(() -> {
            android.view.View bar = findViewById(androidx.appcompat.R.id.action_bar_container);
            if (bar == null || bar.getVisibility() != android.view.View.VISIBLE) {
                return;
            }
            int[] barAt = new int[2];
            int[] viewAt = new int[2];
            bar.getLocationInWindow(barAt);
            view.getLocationInWindow(viewAt);
            int covered = barAt[1] + bar.getHeight() - viewAt[1];
            if (covered > 0) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + covered, view.getPaddingRight(), view.getPaddingBottom());
                if (view instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) view).setClipToPadding(false);
                }
            }
        });
        final float elevation = 4 * getResources().getDisplayMetrics().density;
        view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            androidx.appcompat.app.ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setElevation(v.canScrollVertically(-1) ? elevation : 0);
            }
        });
    }

    public void unregisterCoordinateScrollView(android.view.View view) {
        view.setOnScrollChangeListener(null);
    }

    /** Translucent status bar: a non-zero flag lets the content draw under it, zero gives it back. */
    public void setTranslucentStatus(int flag) {
        if (flag != 0) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Whether the activity's theme makes its window float (android:windowIsFloating). */
    public boolean isFloatingWindowTheme() {
        android.content.res.TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /** The platform shows a window of a floating theme as a floating window. */
    public boolean isInFloatingWindowMode() {
        return isFloatingWindowTheme();
    }
}
