/*
 * Returns the BSSID of a WifiInfo, calling getBSSID at most once per 1100 ms window. Otherwise it
 * returns the value saved by the last call in the shared MMKV store. The saved value is not tied
 * to any WifiInfo object.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * 获取该访问点的 basic service set identifier (BSSID)
 */
public class WifiInfoBSSIDCompact {
    @SuppressLint("MissingPermission")
    public static synchronized String getBSSID(WifiInfo wifiInfo) {
        Log.d("SecureCompact", "getBSSID:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        // Within the 1100 ms window the stored BSSID is returned.
        String bssid = "";
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                bssid = wifiInfo.getBSSID();
            } catch (Exception e) {
            }
            // If getBSSID threw, "" is saved here and replaces the earlier BSSID, and "" is then
            // served for the rest of the window.
            saveCacheWifiBSSIDData(bssid);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        } else {
            // Gives "" if nothing has been saved yet.
            bssid = getCacheBSSIDData();
        }
        return bssid;
    }

    private static String getCacheDataKey() {
        return "wifi.info.bssid.data.key";
    }

    private static String getCacheTimeKey() {
        return "wifi.info.bssid.time.key";
    }

    private static String getCacheBSSIDData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }

    private static void saveCacheWifiBSSIDData(String bssid) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), bssid);
    }
}
