/*
 * Returns the Wi-Fi IP address in WifiInfo's int form, calling getIpAddress at most once per 1100
 * ms window. Otherwise it returns the int saved by the last call in the shared MMKV store.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.net.wifi.WifiInfo;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * 获取连接WIFI的 IP 地址
 */
public class WifiInfoIpAddressCompact {
    private static String getCacheDataKey() {
        return "wifi.info.ip.address.data.key";
    }

    private static String getCacheTimeKey() {
        return "wifi.info.ip.address.time.key";
    }

    private static int getCacheWifiIpAddressData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        // Gives 0 when nothing has been saved yet, the same value a failed query stores.
        return mmkv.decodeInt(getCacheDataKey(), 0);
    }

    public static synchronized int getIpAddress(WifiInfo wifiInfo) {
        Log.d("SecureCompact", "getIpAddress:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        // The stored address is returned within the 1100 ms window.
        int ipAddress = 0;
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            try {
                ipAddress = wifiInfo.getIpAddress();
            } catch (Exception e) {
            }
            // If getIpAddress threw, 0 is saved here and overwrites the earlier address. The time
            // is still recorded, so 0 is served until the window ends.
            saveCacheWifiIpAddressData(ipAddress);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        } else {
            ipAddress = getCacheWifiIpAddressData();
        }
        return ipAddress;
    }


    private static void saveCacheWifiIpAddressData(int ipAddress) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), ipAddress);
    }
}
