/*
 * Wraps one static OneTrack instance for event tracking and keeps the app instance ID and its MD5
 * for other code to read. init must run first: until it does, track and tackNetApiQuality drop
 * events, and until its background task finishes the ID getters return empty strings.
 */
package com.xiaomi.mico.common.stat;

import logging.Logger3;

import android.content.Context;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.tool.DeviceUtils;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.ServiceQualityEvent;

import java.util.Map;

public class Analytics {
    private static String instanceId = "";
    private static String instanceIdMD5 = "";
    private static OneTrack sOneTrack;
    private static String launchTime = ""; //App 启动时间
    public static String getInstanceId() {
        // Production builds get the raw ID, other environments the MD5 form.
        return MicoFactory.getLoginManager().isProductionEnv() ? instanceId : instanceIdMD5;
    }

    public static String getInstanceIdMD5() {
        return instanceIdMD5;
    }

    public static String getLaunchTime() {
        return launchTime;
    }

    public static String getRawInstanceId() {
        return instanceId;
    }

    public static void init(Context context) {
        sOneTrack = OneTrack.createInstance(context,
                new Configuration.Builder()
                        .setAppId("YOUR_ONETRACK_APP_ID")
                        .setChannel("All")
                        .setInternational(false)
                        .setMode(OneTrack.Mode.APP)
                        .setExceptionCatcherEnable(true)
                        .setUseCustomPrivacyPolicy(true)
                        .setAutoTrackActivityAction(true)
                        .build());
        // Debug mode is turned on outside the production environment.
        OneTrack.setDebugMode(!MicoFactory.getLoginManager().isProductionEnv());
        OneTrack.setAccessNetworkEnable(context, true);
        // The ID call is guarded against OnMainThreadException, so it runs on the IO pool; if that
        // exception is thrown, both IDs are set to empty strings and the empty ID is logged.
        ThreadPoolUtils.executeOnIoPool(() -> {
            try {
                instanceId = sOneTrack.getInstanceId();
                instanceIdMD5 = DeviceUtils.md5(instanceId);
            } catch (OnMainThreadException e) {
                instanceId = "";
                instanceIdMD5 = "";
            }
            Logger3.tag("OneTrack").w("instanceId = " + instanceId);
        });
    }

    public static void setLaunchTime(String time) {
        launchTime = time;
    }

    public static void tackNetApiQuality(ServiceQualityEvent event) {
        if (sOneTrack != null) {
            sOneTrack.trackServiceQualityEvent(event);
        }
    }

    public static void track(String eventName, Map<String, Object> properties) {
        if (sOneTrack != null) {
            sOneTrack.track(eventName, properties);
        }
    }
}
