/*
 * Runs onLoop again and again on its own named thread until stop is called or the thread is
 * interrupted, then calls onShutdown once before the run ends. start and stop synchronize on the
 * instance, and the shutdown flag tells callers whether a run is in progress.
 */
package app.channel;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoopThread implements Runnable {

    private static final String TAG = "BaseLoopThread";
    private volatile Thread thread = null;
    /**
     * Starts as true, so isShutdown reports true both before the first start and after a run has
     * finished.
     */
    private final AtomicBoolean shutdown = new AtomicBoolean(true);
    private volatile boolean isStopped = true;

    private final String threadName;
    private final boolean isDaemon;

    public LoopThread(String name) {
        this(name, false);
    }

    public LoopThread(String name, boolean isDaemon) {
        threadName = name;
        this.isDaemon = isDaemon;
    }

    public String getThreadName() {
        return threadName;
    }

    public boolean isShutdown() {
        return shutdown.get();
    }

    public abstract void onLoop();

    public void onShutdown() throws Exception {

    }

    @Override
    public final void run() {
        try {
            shutdown.getAndSet(false);
            // A Throwable from onLoop ends the loop and is discarded; the finally block still runs
            // onShutdown.
            while (!Thread.currentThread().isInterrupted() && !isStopped) {
                onLoop();
            }
        } catch (Throwable ignore) {
        } finally {
            try {
                onShutdown();
            } catch (Throwable ignore) {
            }
            shutdown.getAndSet(true);
        }
    }

    public void start() {
        synchronized (this) {
            // Starting while running does nothing; after stop, start creates a new thread.
            if (isStopped) {
                thread = new Thread(this, threadName);
                if (isDaemon)
                    thread.setDaemon(true);
                isStopped = false;
                thread.start();
            }
        }
    }

    public void stop() {
        synchronized (this) {
            if (null != thread) {
                // The flag is set before interrupting, so the loop ends even if onLoop swallows
                // the interrupt.
                isStopped = true;
                thread.interrupt();
                thread = null;
            }
        }
    }
}
