/*
 * Reads a push support level from the system UI package's metadata and caches it in static fields
 * for up to a day. isSupportedV2 and isSupportedV3 compare that cached level against 2 and 3; a
 * null context just returns the cached value.
 */
package com.xiaomi.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;

import logging.Logger;
import logging.Logs;

public abstract class PushSupportChecker {
    private static long lastCheckTime = 0;
    private static int supportVersion = 0;

    public static int getSupportVersion(Context context) {
        if (context != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // Re-reads when more than a day (86400000 ms) separates now from the last successful
            // read, in either direction, so a clock set backwards also forces a refresh.
            if (Math.abs(currentTimeMillis - lastCheckTime) > 86400000) {
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.android.systemui", 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null) {
                            supportVersion = metaData.getInt("SupportForPushVersionCode");
                            // The timestamp is updated only after a successful read, so missing
                            // metadata or an exception makes the next call try again while the
                            // previous level is returned.
                            lastCheckTime = currentTimeMillis;
                        }
                    }
                } catch (Throwable th) {
                    Logs.logError("exception occurred in getting systemui support version, exception: " + th);
                }
            }
        }
        return supportVersion;
    }

    public static boolean isSupportedV2(Context context) {
        return getSupportVersion(context) >= 2;
    }

    public static boolean isSupportedV3(Context context) {
        return getSupportVersion(context) >= 3;
    }
}
