package app.audio2;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the CPU awake under a tag: one partial wake lock per tag, taken once by acquire and let go
 * by release.
 */
public final class KeepAwakeHelper {

    private static final Map<String, PowerManager.WakeLock> locks = new HashMap<>();

    private KeepAwakeHelper() {
    }

    public static synchronized void acquire(Context context, String tag) {
        PowerManager.WakeLock lock = locks.get(tag);
        if (lock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) return;
            lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mico:" + tag);
            lock.setReferenceCounted(false);
            locks.put(tag, lock);
        }
        lock.acquire();
    }

    public static synchronized void release(Context context, String tag) {
        PowerManager.WakeLock lock = locks.remove(tag);
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
