/*
 * Stand-in for the push SDK's wake-up hand-off (the vendor's push service can't be had): an awake request from
 * that service can't arrive, and there is no push connection to wake, so it records nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public final class AwakeHelper {
    private AwakeHelper() {
    }

    public static void handleAwakeInfo(Context context, Intent intent, String packageName) {
    }
}
