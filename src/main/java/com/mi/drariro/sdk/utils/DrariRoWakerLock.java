package com.mi.drariro.sdk.utils;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the CPU awake for a moment while the link handles an alarm (a partial wake lock with a timeout). */
public class DrariRoWakerLock {
    private PowerManager.WakeLock wakeLock;

    public synchronized void lock(long timeoutMillis) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) DrariRoApp.getApp().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "drariro:alarm");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(timeoutMillis);
    }
}
