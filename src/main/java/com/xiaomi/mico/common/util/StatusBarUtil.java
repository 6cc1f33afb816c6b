/*
 * Pads views so content clears the status bar in immersive screens, and switches status bar icons
 * between dark and light across device vendors. getStatusBarHeight supplies the pixel height that
 * applyStatusBarHeight and setStatusBarPadding add to a view. The IfNeeded variants decide by
 * activity type, and StatusBarHost lets an activity report whether it is immersive and whether it
 * already fits the bar. setStatusBarDarkMode uses one of three mechanisms: Meizu window flags, the
 * MIUI setExtraFlags method, or the standard light-status-bar visibility flag.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.accountsdk.utils.MiuiOsBuildReflection;
import com.xiaomi.accountsdk.utils.MiuiVersionDev;
import com.xiaomi.accountsdk.utils.MiuiVersionStable;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.MiuixBaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.Logger3;

/**
 * 状态栏高度适配与状态栏图标深色模式设置
 */
@SuppressWarnings("unused")
public abstract class StatusBarUtil {

    /**
     * 是否实现状态栏高度适配
     */
    public static boolean supportsStatusBarFix() {
        // Constant true, so the IfNeeded checks depend only on the host's answers.
        return true;
    }

    /**
     * 将状态栏高度加到 View 的高度和顶部内边距上
     */
    public static void applyStatusBarHeight(View view) {
        if (view != null) {
            final int statusBarHeight = getStatusBarHeight(view.getContext());
            // The view must already have layout params holding a fixed pixel height. They are
            // changed in place without setLayoutParams. Each call adds the height again, so run it
            // once per view.
            ViewGroup.LayoutParams p = view.getLayoutParams();
            p.height += statusBarHeight;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = res.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                result = 0;
            }
        }
        // Values of 10 px or less, including a missing or zero system dimen, are replaced by the
        // app default. For example, a lookup returning 0 yields R.dimen.default_status_bar_height.
        if (result <= 10) {
            result = res.getDimensionPixelSize(R.dimen.default_status_bar_height);
        }
        return result;
    }

    public static void applyStatusBarIfNeeded(Activity activity, View view) {
        // StatusBarHost is checked first, so an activity that is both a host and a
        // MiuixBaseActivity follows the host's answers. A plain MiuixBaseActivity is always
        // adjusted, and any other activity never is.
        if (activity instanceof StatusBarHost) {
            StatusBarHost host = (StatusBarHost) activity;
            // Only immersive hosts that do not already fit the status bar themselves get the extra
            // height.
            if (!supportsStatusBarFix() || !host.isImmersive() || host.needFitsStatusBar()) {
                return;
            }
            applyStatusBarHeight(view);
        } else if (activity instanceof MiuixBaseActivity) {
            applyStatusBarHeight(view);
        }
    }

    /**
     * 将状态栏高度加到 View 的顶部内边距上
     */
    public static void setStatusBarPadding(View view) {
        if (view != null) {
            // Unlike applyStatusBarHeight, this leaves the layout height alone. Each call still
            // adds the height to the top padding again.
            final int statusBarHeight = getStatusBarHeight(view.getContext());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void applyStatusBarPaddingIfNeeded(Activity activity, View view) {
        if (activity instanceof StatusBarHost) {
            StatusBarHost host = (StatusBarHost) activity;
            if (!supportsStatusBarFix() || !host.isImmersive() || host.needFitsStatusBar()) {
                return;
            }
            setStatusBarPadding(view);
        } else if (activity instanceof MiuixBaseActivity) {
            setStatusBarPadding(view);
        }
    }

    /** Whether the window draws under a translucent status bar. */
    public static boolean isTranslucentStatusBar(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏图标深色模式
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // MiuixBaseActivity screens are left unchanged by this method.
        if (activity instanceof MiuixBaseActivity) {
            return;
        }

        if (SystemUtil.isMeizu()) {
            // meizu
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Both members are read by reflection. When the device lacks them, the exception
                // is printed and nothing changes.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The attributes object was changed in place, so it must be set back on the window
                // for the new flags to apply.
                activity.getWindow().setAttributes(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (SystemUtil.isMiui()
                && (MiuiOsBuildReflection.isDevButNotAlpha(false) || MiuiOsBuildReflection.isStable(false))
                && (!MiuiOsBuildReflection.isDevButNotAlpha(false) || MiuiVersionDev.earlyThan(new MiuiVersionDev(7, 7, 1), false))
                && (!MiuiOsBuildReflection.isStable(false) || MiuiVersionStable.earlyThan(new MiuiVersionStable(9, 0), false))) {
            // xiaomi
            if (SystemUtil.isMiuiExtraFlagsSupported()) {
                Window window = activity.getWindow();
                try {
                    Class<?> clazz = window.getClass();
                    Class<?> layoutParams = Class
                            .forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams
                            .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags",
                            int.class, int.class);
                    extraFlagField.invoke(window, darkMode ? darkModeFlag : 0,
                            darkModeFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (activity.findViewById(android.R.id.content) != null) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int ui = decorView.getSystemUiVisibility();
                if (darkMode) {
                    // The light-status-bar flag asks the system for dark icons. Only that bit is
                    // toggled, so the other visibility flags are kept.
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(ui);
            } else {
                // Without a content view nothing is changed, and only the class loader's class
                // name is logged.
                Logger3.logMessage(activity.getClassLoader().getClass().getName() + " contentView is null");
            }
        }
    }

    /**
     * Lets an activity opt in: padding is added only when isImmersive returns true and
     * needFitsStatusBar returns false.
     */
    public interface StatusBarHost {
        boolean isImmersive();

        boolean needFitsStatusBar();
    }
}
