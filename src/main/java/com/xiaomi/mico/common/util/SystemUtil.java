package com.xiaomi.mico.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

/**
 * Facts about the phone the app runs on (its maker and its system) and a null-safe equality.
 */
public abstract class SystemUtil {
    private static Context appContext;

    /** Keeps the application context for later reads. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isHuawei() {
        return manufacturerIs("huawei") || manufacturerIs("honor");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo") || manufacturerIs("realme") || manufacturerIs("oneplus");
    }

    public static boolean isMeizu() {
        return manufacturerIs("meizu");
    }

    /** The maker's own system: its version name is set. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    /** A phone none of the makers above, whose pickers need no special handling. */
    public static boolean isDefaultDevice() {
        return !isHuawei() && !isVivo() && !isOppo() && !isMeizu();
    }

    /** The window takes the maker's extra flags (setExtraFlags). */
    public static boolean isMiuiExtraFlagsSupported() {
        try {
            Window.class.getMethod("setExtraFlags", int.class, int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(name);
    }

    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
