/*
 * Static helpers for device binding: checking from a hardware model name whether a device is in a
 * fixed set of wireless models, reading the stored Wi-Fi list sort order, and pruning a Wi-Fi scan
 * list in place. Both Wi-Fi filters read the current BindDeviceInfo singleton, so its state at
 * call time decides which networks are kept.
 */
package com.xiaomi.mico.api.helper;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.WifiUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BindHelper {

    public static final String WIFI_INFO_CACHE = "WIFI_INFO_CACHE";

    public static final UUID serviceUUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040506");

    public final static String IGNORE_WIFI_NAME = "xiaomi-wifispeaker";

    /**
     * Entries are lower-cased, and isWirelessDeviceByHardware lower-cases the name it looks up, so
     * the match ignores case: "Oh1m" and "OH1M" both match.
     */
    private static final Set<String> WIRELESS_DEVICE_MODELS = new HashSet<>(Arrays.asList(
            "OH1M".toLowerCase(),
            "OH50".toLowerCase(),
            "OH1P".toLowerCase()
    ));

    public static boolean isWirelessDeviceByHardware(IHardware hardware) {
        if (hardware == null) return false;
        String modelName = hardware.getName();
        if (TextUtils.isEmpty(modelName)) return false;

        return WIRELESS_DEVICE_MODELS.contains(modelName.toLowerCase());
    }

    /**
     * True only when the stored preference is 1. The default 0, or any other value, means the list
     * is not sorted alphabetically.
     */
    public static boolean sortAlphabetically() {
        return getWifiListSortType(AppContext.getAppContext()) == 1;
    }

    private static int getWifiListSortType(Context context) {
        return PreferenceUtils.getInt2(context, "WIFI_LIST_SORT", 0); // 0-默认 1-字母
    }

    /**
     * Removes 5 GHz networks the device can't use, EAP networks while a non-placeholder bind info
     * exists, networks with an empty SSID, and any SSID containing ignoreStr. A null ignoreStr
     * skips only the last check. The list must support Iterator.remove.
     */
    public static void filterWifiList(List<ScanResult> scanResultList, String ignoreStr){
        for (Iterator<ScanResult> iterator = scanResultList.iterator(); iterator.hasNext(); ) {
            ScanResult scanResult = iterator.next();
            if (doNotSupport5GHz(scanResult)) {
                iterator.remove();
                continue;
            }
            BindDeviceInfo info = BindDeviceInfo.getInstance();
            if (info != null
                    && !info.isPlaceholder()
                    && WifiUtils.isEap(scanResult.capabilities)) {
                iterator.remove();
            } else {
                String ssid = scanResult.SSID;
                if(TextUtils.isEmpty(ssid)){
                    iterator.remove();
                }else {
                    if(ignoreStr!=null&&ssid.contains(ignoreStr)){
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * A non-5 GHz network always passes. A 5 GHz network is rejected when there is no bind info or
     * the bind info reports no 5 GHz support.
     */
    public static boolean doNotSupport5GHz(ScanResult scanResult) {
        BindDeviceInfo info = BindDeviceInfo.getInstance();
        boolean is5GHz = WifiUtils.isFiveGhz(scanResult.frequency);
        return is5GHz && (info == null || !info.supports5GHz());
    }


}
