package com.xiaomi.mico.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen shows a navigation bar (buttons or a gesture handle) at its bottom.
 */
public abstract class NavigationBarUtils {
    /** Read from the window's insets; before the window is attached, the resource the system sets. */
    public static boolean hasNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets != null) {
            return insets.isVisible(WindowInsets.Type.navigationBars())
                    && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
        }
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && activity.getResources().getBoolean(id);
    }
}
