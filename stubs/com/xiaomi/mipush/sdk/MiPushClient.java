/*
 * Stand-in for the push SDK's client, which can't be had (it needs the vendor's push service). It
 * keeps the app id and key that the app registers with, and reports no registration id, as a device
 * without the push service does.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private static String registeredAppId;
    private static String registeredAppKey;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
        registeredAppKey = appKey;
    }

    /** Reports a notification click to the push service; with no service there is no one to tell. */
    public static void reportMessageClicked(Context context, MiPushMessage message) {
    }
}
