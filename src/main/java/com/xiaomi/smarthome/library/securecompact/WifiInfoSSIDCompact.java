/*
 * Returns the SSID of a WifiInfo, calling getSSID at most once per 1100 ms window. Otherwise it
 * returns the SSID saved by the last call in the shared MMKV store.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * 获取当前接入点的网络名称 (service set identifier, SSID)
 */
public class WifiInfoSSIDCompact {

    private static String getCacheDataKey() {
        return "wifi.info.ssid.data.key";
    }

    private static String getCacheSSIDData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }

    private static String getCacheTimeKey() {
        return "wifi.info.ssid.time.key";
    }

    @SuppressLint("MissingPermission")
    public static synchronized String getSSID(WifiInfo wifiInfo) {
        Log.d("SecureCompact", "getSSID:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        // Within the 1100 ms window the stored SSID is returned.
        String ssid = "";
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                ssid = wifiInfo.getSSID();
            } catch (Exception e) {
            }
            // If getSSID threw, "" is saved here and replaces the earlier SSID. The time is still
            // recorded, so "" is served until the window ends.
            saveCacheWifiSSIDData(ssid);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        } else {
            // Gives "" if no SSID has been saved yet.
            ssid = getCacheSSIDData();
        }
        return ssid;
    }

    private static void saveCacheWifiSSIDData(String ssid) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), ssid);
    }
}
