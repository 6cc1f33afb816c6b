/*
 * Returns the MAC address of a WifiInfo, calling getMacAddress at most once per 1100 ms window and
 * saving each result in the shared MMKV store. The stored address is read before the window check
 * on every call, so it also becomes the answer when the platform call throws.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * WifiInfo.getMacAddress
 */
public class WifiInfoMacAddressCompact {
    private static String getCacheDataKey() {
        return "wifi.info.mac.address.data.key";
    }

    private static String getCacheTimeKey() {
        return "wifi.info.mac.address.time.key";
    }

    private static String getCacheWifiMacAddressData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }


    @SuppressLint("MissingPermission")
    public static synchronized String getMacAddress(WifiInfo wifiInfo) {
        Log.d("SecureCompact", "getMacAddress:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        // Within the 1100 ms window the stored address is returned.
        String macAddress = getCacheWifiMacAddressData();
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                macAddress = wifiInfo.getMacAddress();
            } catch (Exception e) {
            }
            // If getMacAddress threw, the previous address is stored again.
            saveCacheWifiMacAddressData(macAddress);
            // Recorded after saving, so callers in the next 1100 ms get exactly what was just
            // stored.
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        }
        return macAddress;
    }

    private static void saveCacheWifiMacAddressData(String macAddress) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), macAddress);
    }
}
