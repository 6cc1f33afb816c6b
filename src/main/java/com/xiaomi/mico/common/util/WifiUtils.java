/*
 * Thin wrappers over the WifiManager system service for the current connection, scan results and
 * scans, plus string checks on a network's capabilities text and frequency.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public abstract class WifiUtils {
    public static String getConnectedSsid(Context context) {
        WifiInfo connectionInfo = ((WifiManager) context.getSystemService(
                Context.WIFI_SERVICE)).getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        String ssid = connectionInfo.getSSID();
        if (ssid == null) {
            return null;
        }
        // The platform returns UTF-8 SSIDs wrapped in double quotes; stripQuotes removes them so
        // callers get the bare name.
        return stripQuotes(ssid);
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static List getScanResults2(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
    }

    // Any known security type in the capabilities string counts as secured
    public static boolean isSecured(String capabilities) {
        // Plain substring matching: "[WPA2-PSK-CCMP][ESS]" sets hasPsk, "EAP" also matches
        // EAP_SUITE_B_192, and "OWE" also matches OWE_TRANSITION. Since every branch returns true,
        // the order of checks does not change the result, and "[ESS]" alone gives false.
        boolean hasWep = capabilities.contains("WEP");
        boolean hasSae = capabilities.contains("SAE");
        boolean hasPsk = capabilities.contains("PSK");
        boolean hasEapSuiteB = capabilities.contains("EAP_SUITE_B_192");
        boolean hasEap = capabilities.contains("EAP");
        boolean hasOwe = capabilities.contains("OWE");
        boolean hasOweTransition = capabilities.contains("OWE_TRANSITION");
        if (hasSae && hasPsk) {
            return true;
        }
        if (hasOweTransition) {
            return true;
        }
        if (hasWep) {
            return true;
        }
        if (hasSae) {
            return true;
        }
        if (hasPsk) {
            return true;
        }
        if (hasEapSuiteB) {
            return true;
        }
        if (hasEap) {
            return true;
        }
        if (hasOwe) {
            return true;
        }
        return false;
    }

    public static boolean isFiveGhz(int frequency) {
        // Exclusive bounds in MHz: 5180 counts as 5 GHz, while 2437, 4900 and 5900 do not.
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean isEap(String capabilities) {
        return capabilities.contains("EAP");
    }

    public static void startScan(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        // Scans are requested only while Wi-Fi is on; otherwise the call does nothing.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.startScan();
        }
    }

    public static String stripQuotes(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        // Strings shorter than three characters are returned unchanged, so a bare pair of quotes
        // stays as it is, while Home wrapped in quotes becomes Home; null or empty input gives
        // null.
        return (ssid.length() < 3 || !ssid.startsWith("\"") || !ssid.endsWith("\"")) ?
                ssid :
                ssid.substring(1, ssid.length() - 1);
    }
}
