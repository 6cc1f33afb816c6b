package com.mi.drariro.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.mi.drariro.sdk.chain.DeviceInfoHelper;
import com.mi.drariro.sdk.client.ConnectionState;

/**
 * The drariro link's helpers: runs listener work on the main thread, loads the link's optional
 * plug-ins by class name (null when absent), and drops a session's expired token.
 */
public final class DrariRoUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DrariRoUtils() {
    }

    public static void runOnUI(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** The server said the session's token expired: the session keeps its user but drops token and key. */
    public static void evictB2TokenAndSecurity(DeviceInfoHelper helper, ConnectionState session) {
        ConnectionState state = session != null ? session : helper.getQosClient();
        state.evictToken();
    }
}
