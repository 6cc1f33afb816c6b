/*
 * Static helpers that read Wi-Fi and connectivity state from Android system services and keep one
 * multicast lock in a static field. Each string getter returns "" for a null context, and isWifi
 * returns false. getBSSID, getMacAddress, getSSID and getWifiMac return null when no connection
 * info can be read. IP addresses arrive as ints with the first octet in the low byte, and intToIp
 * and long2Ip unpack them. acquireMulticast releases any lock it holds before taking a new one,
 * and the lock stays held until releaseMulticast runs.
 */
package com.xiaomi.smarthome.combo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {
    /**
     * One lock is shared by all callers, so a second acquire replaces the first lock rather than
     * adding to it.
     */
    private static WifiManager.MulticastLock multicastLock;

    public static void acquireMulticast(Context context) {
        if (context != null) {
            releaseMulticast(context);
            try {
                // "wifi" is the value of Context.WIFI_SERVICE. If creating or acquiring the lock
                // fails, the trace is printed and no exception reaches the caller.
                multicastLock = ((WifiManager) context.getSystemService("wifi")).createMulticastLock("multicast.test");
                multicastLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getBSSID(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info != null) {
            return info.getBSSID();
        }
        return null;
    }

    public static String getGatewayAddr(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        DhcpInfo info = wifiMgr.getDhcpInfo();
        if (info == null) {
            return "";
        }
        return long2Ip(info.gateway);
    }

    public static String getIpAddress(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
            // As a side effect, this turns Wi-Fi on if it is off. The address is then read at
            // once, without waiting.
            if (!wifiMgr.isWifiEnabled()) {
                wifiMgr.setWifiEnabled(true);
            }
            WifiInfo wifiinfo = wifiMgr.getConnectionInfo();
            return intToIp(wifiinfo.getIpAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info != null) {
            return info.getMacAddress();
        }
        return null;
    }

    public static String getSSID(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid == null) {
            return null;
        }
        // Strips one pair of surrounding double quotes, so "\"Home\"" becomes Home. The length
        // check leaves a bare two-character "\"\"" unchanged.
        if (ssid.length() >= 3 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getWifiMac(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info != null) {
            // Returns the access point's BSSID, exactly as getBSSID does.
            return info.getBSSID();
        }
        return null;
    }

    /**
     * Takes the low byte first: 0x0101A8C0 gives 192.168.1.1. The & 255 masks out the sign bits
     * that the arithmetic shift brings in.
     */
    private static String intToIp(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 255).append(".");
        sb.append((ip >> 8) & 255).append(".");
        sb.append((ip >> 16) & 255).append(".");
        sb.append((ip >> 24) & 255);
        return sb.toString();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = conn.getActiveNetworkInfo();
        // Only the active network is checked.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Uses the same byte order as intToIp and is used for DhcpInfo.gateway. Bits above the lowest
     * 32 are ignored.
     */
    public static String long2Ip(long longIp) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (255 & longIp)));
        sb.append('.');
        sb.append(String.valueOf((int) ((longIp >> 8) & 255)));
        sb.append('.');
        sb.append(String.valueOf((int) ((longIp >> 16) & 255)));
        sb.append('.');
        sb.append(String.valueOf((int) ((longIp >> 24) & 255)));
        return sb.toString();
    }

    /**
     * The context is not used. The isHeld check skips release for a lock that is not held, and the
     * field is cleared either way.
     */
    public static void releaseMulticast(Context context) {
        try {
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
            multicastLock = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
