/*
 * Stand-in for the account SDK's preference helper of its app white list (the maker's sign-in SDK
 * can't be had): values kept in the SDK's own shared preferences.
 */
package com.xiaomi.passport.appwhitelist;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.passport.PassportSDK;

class SPUtilBase {
    private SharedPreferences prefs() {
        return PassportSDK.getApplicationContext().getSharedPreferences("passport_app_white_list", Context.MODE_PRIVATE);
    }

    void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    String getString(String key) {
        return prefs().getString(key, null);
    }
}
