/*
 * Builds the device description string published in deviceInfo and lazily creates the two API
 * clients. updateDeviceInfo joins build fields, screen and network data, option values, the
 * provider's identifiers and two system properties into key=value pairs separated by &. It puts
 * N/A for any identifier or property that is missing or fails to read. getClient returns the QoS
 * client when clientMode holds 1 and the default client otherwise; each client is created once
 * with double-checked locking and then shared.
 */
package com.mi.drariro.sdk.chain;

import android.os.Build;
import android.text.TextUtils;

import logging.LoggerFactory;

import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.client.ApiClient;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.client.DefaultApiClient;
import com.mi.drariro.sdk.client.QosApiImpl;
import com.mi.drariro.sdk.utils.DrariRoDeviceUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备信息收集 类
 */
public class DeviceInfoHelper {

    /**
     * Only the value 1 selects the QoS client in getClient, so the initial 2 selects the default
     * client.
     */
    public final AtomicInteger clientMode = new AtomicInteger(2);
    /**
     * Null until updateDeviceInfo first succeeds; a later failure leaves the previous string in
     * place.
     */
    public volatile String deviceInfo = null;
    public volatile DefaultApiClient defaultClient;
    public final DrariRoOptions options;
    public final DeviceInfoProvider infoProvider;
    public volatile QosApiImpl qosClient;

    public DeviceInfoHelper(DrariRoOptions options, DeviceInfoProvider provider) {
        this.options = options;
        this.infoProvider = provider;
    }

    public ApiClient getDefaultClient() {
        if (this.defaultClient == null) {
            // Double-checked creation relies on the volatile field, so at most one client is built
            // and other threads see it fully constructed.
            synchronized (this) {
                if (this.defaultClient == null) {
                    this.defaultClient = new DefaultApiClient(this.options.getAppId(), this.options.getId());
                }
            }
        }
        return this.defaultClient;
    }

    public ConnectionState getClient() {
        if (this.clientMode.get() == 1) {
            return this.getQosClient();
        }
        return this.getDefaultClient();
    }

    public ConnectionState getQosClient() {
        if (this.qosClient == null) {
            synchronized (this) {
                if (this.qosClient == null) {
                    this.qosClient = new QosApiImpl(this.options.getAppId(), this.options.getId());
                }
            }
        }
        return this.qosClient;
    }

    /**
     * Synchronized so concurrent updates run one at a time. Each identifier becomes N/A when the
     * provider is null, when the value is empty, or when its getter throws, and the failure is
     * logged.
     */
    public synchronized void updateDeviceInfo() {
        try {
            String imei;
            try {
                imei = this.infoProvider != null ? this.valueOrNA(this.infoProvider.getIMEI()) : "N/A";
            } catch (Throwable th) {
                LoggerFactory.getLogger(this.options.getId()).error("DrariRoDataHelper", "getIMEI error:" + th);
                imei = "N/A";
            }
            // Model and manufacturer are URL-encoded; the other values are inserted as they are.
            // The string ends with "oaid=", so the next value is appended directly after it.
            String info = "imei=" + imei + "&" + "model" + "=" + DrariRoDeviceUtils.getUrlEncodedString(Build.MODEL) + "&" + "os" + "=" + Build.VERSION.RELEASE + "&" + "apilevel"
                    + "=" + Build.VERSION.SDK_INT + "&" + "network" + "=" + DrariRoDeviceUtils.getNetworkString() + "&" + "display" + "=" + DrariRoDeviceUtils.getScreenWidth() + "*" + DrariRoDeviceUtils.getScreenHeight() + "&" + "manu" + "="
                    + DrariRoDeviceUtils.getUrlEncodedString(Build.MANUFACTURER) + "&" + "gv" + "=" + this.options.getGv() + "&" + "versioncode" + "=" + this.options.getVersionCode() + "&" + "versionname" + "=" + this.options.getVersionName() + "&" + "packagename"
                    + "=" + this.options.getPackageName() + "&" + "oaid" + "=";
            String oaid;
            try {
                oaid = this.infoProvider != null ? this.valueOrNA(this.infoProvider.getOAID()) : "N/A";
            } catch (Throwable th) {
                LoggerFactory.getLogger(this.options.getId()).error("DrariRoDataHelper", "getOAID error:" + th);
                oaid = "N/A";
            }
            info += oaid + "&" + "gaid" + "=";
            String gaid;
            try {
                gaid = this.infoProvider != null ? this.valueOrNA(this.infoProvider.getGAID()) : "N/A";
            } catch (Throwable th) {
                LoggerFactory.getLogger(this.options.getId()).error("DrariRoDataHelper", "getGAID error:" + th);
                gaid = "N/A";
            }
            info = info + gaid + "&" + "channel" + "=" + this.options.getReleaseChannel() + "&" + "appname" + "=" + this.options.getAppName() + "&" + "languagecode" + "=" + this
                    .options.getLanguageCode() + "&";
            String miuiVersion = "N/A";
            String subVersionName = "N/A";
            // Calls android.os.SystemProperties.get(key, default) through reflection with an empty
            // default. An empty result or any failure of the lookup gives N/A for both values.
            try {
                Method method_get;
                Class<?> classt = Class.forName("android.os.SystemProperties");
                method_get = classt.getDeclaredMethod("get", new Class[]{String.class, String.class});
                miuiVersion = (String) method_get.invoke(null, new Object[]{"ro.miui.ui.version.name", ""});
                subVersionName = (String) method_get.invoke(null, new Object[]{"ro.build.version.incremental", ""});
                if (TextUtils.isEmpty(miuiVersion)) {
                    miuiVersion = "N/A";
                }
                if (TextUtils.isEmpty(subVersionName)) {
                    subVersionName = "N/A";
                }
            } catch (Throwable th) {
                miuiVersion = "N/A";
                subVersionName = "N/A";
            }
            // deviceInfo is assigned once, after the whole string is built, so a reader sees
            // either the old string or the complete new one.
            this.deviceInfo = info + "miui" + "=" + miuiVersion + "&" + "subversion" + "=" + subVersionName;
        } catch (Exception e) {
            LoggerFactory.getLogger(this.options.getId()).error("DrariRoDataHelper", "updateDeviceInfo error:" + e.toString());
        }
    }

    /**
     * Null or empty input gives N/A; any other value is returned unchanged.
     */
    public final String valueOrNA(String value) {
        return TextUtils.isEmpty(value) ? "N/A" : value;
    }

}
