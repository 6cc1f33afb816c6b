/*
 * Throttles taps with a single static timestamp shared by all callers.
 */
package com.xiaomi.mico.common.util;

import com.xiaomi.mico.base.AppContext;

public abstract class ClickUtil {

    private static long lastClickTime;

    static int getPixelSize(int id) {
        return AppContext.getAppContext().getResources().getDimensionPixelSize(id);
    }

    public static boolean isQuickClick() {
        return isClickWithin(500);
    }

    public static boolean isClickWithin(long ms) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp is stored even for quick clicks, so steady rapid tapping keeps returning
        // true. The first call compares against 0 and returns false.
        lastClickTime = time;
        return timeD < ms;
    }
}
