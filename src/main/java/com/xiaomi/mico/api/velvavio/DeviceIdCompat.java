package com.xiaomi.mico.api.velvavio;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id that stands in for the telephony id, which apps may no longer read: a random UUID
 * made on first use and kept in the app's preferences, so it stays the same until the app's data
 * is cleared.
 */
public class DeviceIdCompat {
    private static final String PREFS = "device_id_compat";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceIdCompat() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
