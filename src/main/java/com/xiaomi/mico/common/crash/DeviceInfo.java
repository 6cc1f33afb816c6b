package com.xiaomi.mico.common.crash;

import android.content.Context;
import android.os.Build;

import com.xiaomi.mico.common.util.AppVersionUtil;

/**
 * The phone and app that a log or crash report comes from; the log uploader sends it as JSON.
 */
public class DeviceInfo {
    public String manufacturer;
    public String model;
    public String androidVersion;
    public int sdkInt;
    public String appVersion;

    public static DeviceInfo create(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.androidVersion = Build.VERSION.RELEASE;
        info.sdkInt = Build.VERSION.SDK_INT;
        info.appVersion = AppVersionUtil.getVersionName(context);
        return info;
    }

    @Override
    public String toString() {
        return "DeviceInfo{manufacturer=" + manufacturer + ", model=" + model + ", android=" + androidVersion
                + " (" + sdkInt + "), app=" + appVersion + "}";
    }
}
