/*
 * Every device-ID and IMEI accessor, with or without a slot index, returns the same value from
 * DeviceIdCompat.getDeviceId for the application context. The TelephonyManager and slot index
 * arguments are accepted but never read, so every overload gives one identifier.
 */
package com.xiaomi.mico.tool.securecompact;

import android.telephony.TelephonyManager;

import com.xiaomi.mico.api.velvavio.DeviceIdCompat;
import com.xiaomi.mico.base.AppContext;

/**
 * 与原 {@code TelephonyManager#getDeviceId} 语义相近，但返回 {@link com.xiaomi.mico.api.velvavio.DeviceIdCompat} 的封装结果。
 */
public class TelephonyManagerCompat {

    private TelephonyManagerCompat() {
    }

    /**
     * 与 {@code DeviceIdCompat.getDeviceId} 一致的设备标识。
     */
    public static String getDeviceId(TelephonyManager manager) {
        return resolveDeviceId(manager);
    }

    public static String getImei(TelephonyManager manager) {
        return resolveDeviceId(manager);
    }

    /**
     * All four public accessors route through here, and the manager argument is not passed on.
     */
    private static String resolveDeviceId(TelephonyManager manager) {
        return DeviceIdCompat.getDeviceId(AppContext.getAppContext());
    }

    public static String getDeviceId(TelephonyManager manager, int slotIndex) {
        return resolveDeviceId(manager);
    }

    public static String getImei(TelephonyManager manager, int slotIndex) {
        return resolveDeviceId(manager);
    }
}
