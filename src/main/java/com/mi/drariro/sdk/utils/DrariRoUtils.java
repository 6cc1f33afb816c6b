package com.mi.drariro.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the drariro link SDK's helpers (the SDK's core is not in the tree): runs listener
 * work on the main thread and loads the SDK's optional plug-ins by class name (null when absent).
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
}
