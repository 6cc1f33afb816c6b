/*
 * Runs background work on one shared thread pool built when the class loads. Tasks wait in an
 * unbounded queue, and execute logs a failed submission instead of throwing it to the caller.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorUtil {
    private static final String logTag = "ExecutorUtil";
    /**
     * Used as both core and maximum size, for example 4 processors gives 5 threads; the unbounded
     * queue means the pool never grows past this.
     */
    private static int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    private static ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(
                corePoolSize, corePoolSize, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ExecutorThreadFactory());
        // Idle threads, core ones included, exit after 10 seconds, so a quiet pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            Logger2.error(logTag, "execute error", e);
        }
    }

    private static class ExecutorThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so threads are numbered from _1 upward.
            return new Thread(r, "onetrack_executor_thread_" + counter.getAndIncrement());
        }
    }
}
