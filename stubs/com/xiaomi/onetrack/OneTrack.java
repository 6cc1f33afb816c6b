/*
 * Stand-in for the analytics SDK, which can't be had (its collection service is the maker's): it takes the
 * configuration and the events the app hands it and records nothing.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public final class OneTrack {

    public enum Mode {
        APP,
        SDK
    }

    public enum NetType {
        NOT_CONNECTED,
        UNKNOWN,
        ETHERNET,
        WIFI,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G
    }

    private final Configuration configuration;
    private final String instanceId = UUID.randomUUID().toString();

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void registerCrashHook(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
    }

    /** The id of this install; like the SDK, it refuses to be read on the main thread. */
    public String getInstanceId() throws OnMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OnMainThreadException();
        }
        return instanceId;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
    }

    public void setCommonProperty(Map<String, Object> properties) {
    }

    public void track(String eventName, Map<String, Object> properties) {
    }

    public void trackServiceQualityEvent(ServiceQualityEvent event) {
    }
}
