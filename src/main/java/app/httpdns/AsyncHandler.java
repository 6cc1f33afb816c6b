/*
 * Lazily starts one background HandlerThread and a Handler bound to its Looper. Both are kept in
 * static fields shared by every instance.
 */
package app.httpdns;

import android.os.Handler;
import android.os.HandlerThread;

public class AsyncHandler {

    public static HandlerThread handlerThread;
    public static Handler handler;

    public abstract static class SingletonHolder {
        public static final AsyncHandler instance = new AsyncHandler();
    }

    /**
     * Synchronized, so concurrent callers create the thread once; later calls do nothing.
     */
    public synchronized void ensureStarted() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("Async_Handler_Thread");
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper());
        }
    }
}
