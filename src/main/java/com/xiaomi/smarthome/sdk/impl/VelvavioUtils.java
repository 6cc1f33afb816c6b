/*
 * Builds a JSON string once per process from SystemApi getters, covering the app, device, screen
 * and OS, and caches it in a static field for later calls.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.content.Context;

import com.xiaomi.mico.api.velvavio.SystemApi;

import org.json.JSONObject;

public class VelvavioUtils {

    /**
     * Stays null until a build finishes without an exception.
     */
    private static String systemInfo;

    public static String getSystemInfo(Context context) {
        if (systemInfo == null) {
            SystemApi sysApi = SystemApi.getInstance();
            JSONObject object = new JSONObject();
            try {
                // These key names are what script code sees inside the system_info constant, so
                // renaming one changes that contract.
                object.put("manu_facture", sysApi.getAppManufacture());
                object.put("app_version", sysApi.getAppVersion(context));
                object.put("app_version_name", sysApi.getAppVersionName(context));
                object.put("app_version_code", sysApi.getAppVersionCode(context));
                object.put("imei", sysApi.getImei(context));
                object.put("mac", sysApi.getMac(context));
                object.put("screen_width", sysApi.getScreenWidth(context));
                object.put("screen_height", sysApi.getScreenHeight(context));
                object.put("screen_density", sysApi.getScreenDensity(context));
                object.put("os_inc", sysApi.getOsIncremental());
                object.put("os_name", sysApi.getOsName());
                object.put("os_version", sysApi.getOsVersion());
                object.put("sdk_version", sysApi.getSDKVersion());
                object.put("timezone", sysApi.getTimeZone());
                object.put("miui_version", SystemApi.getMiuiVersion());
                object.put("is_miui", SystemApi.isMiui());
                object.put("device_id", sysApi.getDeviceIdSHA2(context));
            } catch (Exception e) {
                // A failure partway returns the keys gathered so far without caching them, so the
                // next call starts the build over.
                return object.toString();
            }
            systemInfo = object.toString();
        }
        return systemInfo;
    }


}
