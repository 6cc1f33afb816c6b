/*
 * Returns the device ID through TelephonyManagerCompat, asking for it at most once per 1100 ms
 * window. Otherwise it returns the value stored in the shared MMKV store.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.xiaomi.mico.tool.securecompact.TelephonyManagerCompat;

/**
 * 访问非重置标识符
 */
public class TelephonyManagerDeviceIdCompact {
    private static String getCacheDataKey() {
        return "telephony.device.id.data.key";
    }

    private static String getCacheDeviceIdData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }

    private static String getCacheTimeKey() {
        return "telephony.device.id.time.key";
    }

    @SuppressLint("MissingPermission")
    public static synchronized String getDeviceId(TelephonyManager telephonyManager) {
        Log.d("SecureCompact", "getDeviceId:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        // Starts from the stored ID, so a call inside the window, or one whose query throws,
        // returns it.
        String deivceId = getCacheDeviceIdData();
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                deivceId = TelephonyManagerCompat.getDeviceId(telephonyManager);
            } catch (Exception e) {

            }
            // Saved even when unchanged. Whatever getDeviceId returned replaces the stored value,
            // and the time is recorded either way.
            saveCacheDeviceIdData(deivceId);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        }
        return deivceId;
    }

    private static void saveCacheDeviceIdData(String deviceId) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), deviceId);
    }
}
