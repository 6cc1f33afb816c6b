/*
 * Finds the frequency of the connected Wi-Fi network by taking the SSID from the connection info,
 * stripping its quotes, and searching the latest scan results for an entry with the same SSID.
 * isCurrentWifi5G compares that frequency with a fixed threshold.
 */
package com.smarthome.connect.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.xiaomi.smarthome.dddcommon.Infrastruction;

import java.util.List;

@Keep
@Infrastruction
public class WifiUtils {

    /**
     * Returns null when no WifiManager is given, instead of calling through it.
     */
    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }

    public static int currentWifiFrequency(Context context) {
        WifiManager mWifiManager = null;
        String ssid = null;
        int frequency = 0;
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ssid = getConnectionInfo(mWifiManager).getSSID();
        // Requiring more than one character keeps substring(1, length - 1) inside bounds in
        // getCurrentSSID.
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 1) {
            // strip the surrounding quotes before comparing with scan results
            String unquotedSsid = getCurrentSSID(ssid);
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            // Linear search: the first scan result whose SSID matches wins.
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < scanResults.size()) {
                    ScanResult scanResult = scanResults.get(i2);
                    if (scanResult.SSID.equals(unquotedSsid)) {
                        frequency = scanResult.frequency;
                        break;
                    } else {
                        i2++;
                        i = i2;
                    }
                } else {
                    break;
                }
            }
        }
        // Stays 0 when the SSID is empty or no scan result matches.
        return frequency;
    }

    public static boolean isCurrentWifi5G(Context context) {
        // ScanResult frequencies are in MHz, so 2412 gives false and 5180 gives true.
        return currentWifiFrequency(context) > 4900;
    }

    /**
     * Drops the first and last character, so "\"Home\"" becomes "Home"; null or empty input gives
     * "".
     */
    public static String getCurrentSSID(String ssid) {
        return TextUtils.isEmpty(ssid) ? "" : ssid.substring(1, ssid.length() - 1);
    }
}
