/*
 * Static helpers that run work on one shared background thread or on the main thread. The worker
 * thread starts in the static initializer before its handler is created, so the handler exists for
 * every later call.
 */
package app.push;

import util.DeviceSlotBinding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class PushClient {
    private static final String TAG = "PushClientThread";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final HandlerThread workerThread = new HandlerThread("push_client_thread");
    private static final Handler handler;

    static {
        workerThread.start();
        handler = new PushClientHandler(workerThread.getLooper());
    }

    public static void sendTask(PushTask task) {
        if (task == null) {
            DeviceSlotBinding.logError(TAG, "client thread error, task is null!");
            return;
        }

        // The task id becomes msg.what and the task itself msg.obj for PushClientHandler.
        int taskId = task.getTaskId();
        Message msg = new Message();
        msg.what = taskId;
        msg.obj = task;
        handler.sendMessageDelayed(msg, 0L);
    }

    public static void postDelayed(Runnable runnable) {
        // Removing first means repeated calls leave only one pending run, scheduled 15 seconds
        // after the latest call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 15 * 1000);
    }

    public static void postToMain(Runnable r) {
        // Runs r on the main thread's looper.
        mainHandler.post(r);
    }

    public static void post(Runnable r) {
        Handler h = handler;
        if (h != null) {
            h.post(r);
        }
    }
}
