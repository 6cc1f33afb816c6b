package app.schedule;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after what is already queued there (UI updates that must not run inline). */
public final class DelayedTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DelayedTask() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
