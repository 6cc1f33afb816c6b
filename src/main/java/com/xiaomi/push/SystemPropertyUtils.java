/*
 * Reads and writes Android system properties by reflection on android.os.SystemProperties, logging
 * any lookup or invocation failure. A failed read falls back to the caller's default, and a write
 * returns whether it succeeded.
 */
package com.xiaomi.push;

import android.text.TextUtils;

import logging.Logger;

public abstract class SystemPropertyUtils {

    public static String getProperty(String key) {
        return getPropertyOrDefault(key, "");
    }

    public static String getPropertyOrDefault(String key, String defValue) {
        try {
            return (String) ReflectionUtils
                    .findClass(null, "android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, defValue);
        } catch (Exception e) {
            Logger.logMessage("SystemProperties.get: " + e);
        }
        return defValue;
    }

    public static boolean setProperty(String key, String value) {
        // An empty or null key is refused without calling into the platform.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            ReflectionUtils
                    .findClass(null, "android.os.SystemProperties")
                    .getMethod("set", String.class, String.class)
                    .invoke(null, key, value);
            return true;
        } catch (Exception e) {
            Logger.logMessage("SystemProperties.set: " + e);
            return false;
        }
    }
}
