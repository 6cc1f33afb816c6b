package com.xiaomi.mico.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: execute and runOnUiThread run at once when called there and post
 * otherwise; post always queues the task behind what the main looper already holds.
 */
public final class MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }
}
