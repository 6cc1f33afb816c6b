package miuix.bottomnavigation;

import android.view.View;

/** Lays the navigator's overlays out again after the first layout that follows a configuration change. It runs once, then removes itself. */
class ConfigurationLayoutChangeListener implements View.OnLayoutChangeListener {
    private final BottomNavigator navigator;

    ConfigurationLayoutChangeListener(BottomNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        navigator.refreshLayout();
    }
}
