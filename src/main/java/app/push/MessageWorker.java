/*
 * Runs subclass message handling on a dedicated background thread. The constructor starts a
 * HandlerThread named after the concrete class and binds a WorkerHandler to its looper. enqueue
 * sends messages to that handler, which hands each one to process on the worker thread in the
 * order they were sent.
 */
package app.push;

import util.DeviceSlotBinding;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class MessageWorker {
    protected Handler handler;
    protected Context context;
    //Used as a guard for enqueue
    private final Object lock = new Object();

    public MessageWorker() {
        // The second argument is the thread priority passed to HandlerThread.
        HandlerThread thread = new HandlerThread(this.getClass().getSimpleName(), 1);
        thread.start();
        handler = new MessageWorker.WorkerHandler(thread.getLooper());
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    final class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }
        @Override
        public final void handleMessage(Message msg) {
            // Called on the worker thread, one message at a time.
            process(msg);
        }
    }

    public abstract void process(Message msg);

    /**
     * Enqueue a new message; drop it if this worker has no handler.
     */
    public final void enqueue(Message msg) {
        // The lock makes the null check and the send a single step with respect to other enqueue
        // callers.
        synchronized(lock) {
            if (handler == null) {
                String errorMsg = "Dead worker dropping a message: " + msg.what;
                DeviceSlotBinding.logWarn(this.getClass().getSimpleName(),
                        errorMsg + " (Thread " + Thread.currentThread().getId() + ")");
            } else {
                handler.sendMessage(msg);
            }
        }
    }

}
