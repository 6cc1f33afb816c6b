/*
 * Returns the host name of an InetAddress, calling getHostName at most once per 1100 ms window and
 * saving the result in the shared MMKV store. Inside the window it returns the saved name instead.
 * The saved name is not tied to any address, so within the window a different InetAddress still
 * gets the name from the last call.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.net.InetAddress;

/**
 * 获取 hostName
 */
public class HostNameCompact extends FrequencySecureLimitHelper {

    private static String getCacheDataKey() {
        return "host.name.data.key";
    }

    /**
     * Reads the value stored by saveCacheHostNameData. getHostName reads it back within the limit window.
     */
    private static String getCacheHostNameData() {
        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }

    private static String getCacheTimeKey() {
        return "host.name.time.key";
    }

    public static synchronized String getHostName(InetAddress inetAddress) {
        Log.d("SecureCompact", "getHostName:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        String hostNameValue = "";
        // Each class uses its own time key, so this window is independent of the other helpers.
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            hostNameValue = inetAddress.getHostName();
            saveCacheHostNameData(hostNameValue);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        } else {
            // Gives "" if no name has been saved yet.
            hostNameValue = getCacheHostNameData();
        }

        return hostNameValue;
    }

    private static void saveCacheHostNameData(String hostName) {
        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(getCacheDataKey(), hostName);
    }
}
