/*
 * Static helpers that set an activity window's status and navigation bar flags, colors and icon
 * appearance. applyFloatingWindowFlags either handles a floating activity itself or defers to
 * applyFreeformWindowFlags, which sets the translucent flags. applyTransparentSystemBars instead
 * clears translucent status and draws transparent bars behind the content. Both paths change the
 * same window flags, so whichever runs last wins.
 */
package miuix.appcompat.app;

import deviceutil.DeviceTypeUtils;

import util.StyleUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public abstract class SystemBarHelper {

    public static void applyFloatingWindowFlags(Activity act) {
        if (act instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) act;
            // A floating activity only gets translucent navigation; returning here skips the
            // freeform check and leaves the status flag unchanged.
            if (appCompatActivity.isFloatingWindowTheme() && appCompatActivity.isInFloatingWindowMode()) {
                Window win = act.getWindow();
                if (win != null) {
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                return;
            }
        }
        // A null activity fails the instanceof test above and stops here.
        if (act == null) {
            return;
        }
        Window win = act.getWindow();
        if (win == null) {
            return;
        }

        applyFreeformWindowFlags(act, win);
    }

    public static void applyFreeformWindowFlags(Activity act, Window win) {
        String miuixMagicWindowsFlag = "miui-magic-windows";
        String freeformWindowMode = "mWindowingMode=freeform";

        // Windowing mode is found by searching the configuration's text form. For example, text
        // containing mWindowingMode=freeform but not miui-magic-windows counts as freeform outside
        // magic windows.
        String configString = act.getResources().getConfiguration().toString();
        boolean freeformSplitMode = configString.contains(freeformWindowMode);
        boolean magicWindows = configString.contains(miuixMagicWindowsFlag);

        // Translucent navigation is kept in multi-window mode and in freeform mode outside magic windows.
        if (act.isInMultiWindowMode() || (!magicWindows && freeformSplitMode)) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Translucent status is added whatever the navigation decision was.
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void applyTransparentSystemBars(Activity act) {
        // Nothing changes unless edge-to-edge is supported for this activity or is on by default.
        if ((!DeviceTypeUtils.isEdgeToEdgeSupported(act) && !DeviceTypeUtils.isEdgeToEdgeDefault()) || act == null) {
            return;
        }
        Window win = act.getWindow();
        if (win == null) {
            return;
        }
        boolean inMiuiMultiWin = act.isInMultiWindowMode();

        // Translucent status would override the transparent color set below, so it is cleared
        // first. Drawing system bar backgrounds must also be on for setStatusBarColor to take
        // effect.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only in multi-window mode is navigation made transparent with the layout extended behind
        // it; otherwise its flags and color stay as they were.
        if (inMiuiMultiWin) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.setNavigationBarColor(Color.TRANSPARENT);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);

        // Treated as a light theme when the attribute does not resolve.
        boolean isLightTheme = StyleUtils.getBoolean(act, android.R.attr.isLightTheme, true);
        // Icon appearance is set only on API 30 and later. A value of 0 with the bit as mask
        // clears it for dark themes. Navigation appearance changes only outside multi-window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = win.getInsetsController();
            if (controller != null) {
                if (isLightTheme) {
                    controller.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    if (!inMiuiMultiWin) {
                        controller.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                    }
                } else {
                    controller.setSystemBarsAppearance(
                            0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    if (!inMiuiMultiWin) {
                        controller.setSystemBarsAppearance(
                                0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                    }
                }
            }
        }
    }
}
