/*
 * Runs upload and config work on one lazily created HandlerThread. execute and executeDelayed post
 * runnables to its Handler and create the thread on first use. quit drops pending work and stops
 * the looper, so the next post starts a fresh thread. Errors from posting or quitting are logged,
 * not thrown.
 */
package com.xiaomi.onetrack.upload;

import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.onetrack.util.Logger2;

public class BackgroundExecutor {

    private static final String TAG = "DbExecutor";

    private static final String THREAD_NAME = "onetrack_upload_log_thread";

    /**
     * Null until the first post, and null again after quit.
     */
    private static Handler handler;

    public static void execute(Runnable runnable) {
        try {
            ensureHandler();
            handler.post(runnable);
        } catch (Throwable e) {
            Logger2.error(TAG, "execute error: " + e.getMessage());
        }
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        try {
            ensureHandler();
            handler.postDelayed(runnable, delayMillis);
        } catch (Throwable e) {
            Logger2.error(TAG, "execute error: " + e.getMessage());
        }
    }

    public static void quit() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quitSafely();
                // Clearing the field makes the next execute or executeDelayed build a new thread
                // instead of posting to the stopped looper.
                handler = null;
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "quit error: " + e.getMessage());
        }
    }

    private static void ensureHandler() {
        // The first caller under the lock starts the thread and builds the Handler on its looper;
        // later callers skip the lock.
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

}
