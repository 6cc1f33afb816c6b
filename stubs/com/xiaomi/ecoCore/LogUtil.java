package com.xiaomi.ecoCore;

import android.util.Log;

/**
 * Stand-in for the eco-core SDK's log helper (the SDK can't be had): writes to logcat.
 */
public final class LogUtil {
    private static final String TAG = "EcoCore";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
