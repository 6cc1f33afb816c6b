/*
 * Looks up the three FeatureParser accessors once, when the class loads, and keeps them in static
 * fields. Each getter calls its method statically and falls back to an empty string or the
 * caller's default when that method was not found or the call fails.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

/**
 * Reads MIUI feature values through reflection on miui.util.FeatureParser.
 */
public class MiuiFeatureReader {
    private static Method getStringMethod;
    private static Method getBooleanMethod;
    private static Method getIntegerMethod;

    static {
        // A failed lookup leaves that method and every later one null; methods found before the
        // failure stay usable.
        try {
            Class<?> clazz = Class.forName("miui.util.FeatureParser");
            getStringMethod = clazz.getMethod("getString", String.class);
            getBooleanMethod = clazz.getMethod("getBoolean", String.class, boolean.class);
            getIntegerMethod = clazz.getMethod("getInteger", String.class, int.class);
        } catch (Throwable th) {
        }
    }

    public static String getString(String name) {
        if (getStringMethod == null) {
            return "";
        }
        try {
            // String.valueOf turns a null result into the text "null" rather than the empty
            // fallback.
            return String.valueOf(getStringMethod.invoke(null, name));
        } catch (Throwable th) {
            return "";
        }
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        if (getBooleanMethod == null) {
            return defaultValue;
        }
        try {
            // A null result fails the unboxing cast, which the catch turns into defaultValue.
            return (Boolean) getBooleanMethod.invoke(null, name, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }


    public static int getInteger(String name, int defaultValue) {
        if (getIntegerMethod == null) {
            return defaultValue;
        }
        try {
            return (Integer) getIntegerMethod.invoke(null, name, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
