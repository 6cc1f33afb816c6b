/*
 * Stand-in for the smart-home SDK's preference helper (the SDK can't be had): reads and writes one
 * string setting of the preferences it is handed.
 */
package com.xiaomi.smarthome.library.common.util;

import android.content.SharedPreferences;

public final class SharePrefsManager {
    private SharePrefsManager() {
    }

    public static String getSettingString(SharedPreferences prefs, String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void setSettingString(SharedPreferences prefs, String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
