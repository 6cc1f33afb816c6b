package app.device3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The call SDK's background threads, which its engines and signal handling post their work to. */
public final class ThreadPool {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    /** Starts a new pool; the old one finishes the work it holds and then ends. */
    public static synchronized void init() {
        executor.shutdown();
        executor = Executors.newCachedThreadPool();
    }

    public static synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    public static synchronized Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Like submit(task), with the name of the engine call the task runs as its thread's name while it runs. */
    public static synchronized Future<?> submit(Runnable task, String name) {
        return executor.submit(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            thread.setName(name);
            try {
                task.run();
            } finally {
                thread.setName(previous);
            }
        });
    }
}
