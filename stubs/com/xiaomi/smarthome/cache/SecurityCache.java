package com.xiaomi.smarthome.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the smart-home SDK's store of BLE security keys (the SDK can't be had): its keys live in the app's
 * preferences, opened by init.
 */
public final class SecurityCache {
    private static final SecurityCache INSTANCE = new SecurityCache();
    private SharedPreferences prefs;

    private SecurityCache() {
    }

    public static SecurityCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("smarthome_security_cache", Context.MODE_PRIVATE);
        }
    }
}
