/*
 * Stand-in for the smart-home SDK's thread helper (the SDK can't be had): runs a task on the main
 * thread, at once when already there.
 */
package com.xiaomi.smarthome.library.common.util;

import android.os.Handler;
import android.os.Looper;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static void runMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
