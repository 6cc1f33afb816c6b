package com.xiaomi.mico.api.velvavio;

import android.content.Context;
import android.os.Build;

import com.xiaomi.mico.common.util.AppVersionUtil;

/**
 * The phone and app facts that the smart-home requests carry: system name and versions, brand,
 * model, the app's version and the device id. Apps may no longer read the IMEI, so it is empty and
 * DeviceIdCompat's id stands for the device.
 */
public final class SystemApi {

    private static final SystemApi INSTANCE = new SystemApi();

    private SystemApi() {
    }

    public static SystemApi getInstance() {
        return INSTANCE;
    }

    public String getImei(Context context) {
        return "";
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public String getOsIncremental() {
        return Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
    }

    public String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public int getAppVersionCode(Context context) {
        return AppVersionUtil.getVersionCode(context);
    }

    public String getAppVersionName(Context context) {
        return AppVersionUtil.getVersionName(context);
    }

    /** Apps can no longer read the network MAC address, so none is reported. */
    public String getMac(Context context) {
        return "";
    }

    public String getDeviceInfo() {
        return Build.DEVICE == null ? "" : Build.DEVICE;
    }

    public String getAppManufacture() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** The same id wherever the account is served (the europe flag changes nothing). */
    public String getDeviceId(Context context, boolean europe) {
        return DeviceIdCompat.getDeviceId(context);
    }
}
