/*
 * Shared executors and main-thread posting. Each pool lives in its own nested holder class, so an
 * executor is built only when its holder is first touched. The execute methods wrap tasks in
 * NamedRunnable, using a short name from the task class that is cached per class. The other pools
 * are only exposed as ExecutorService. All pools share one thread-factory scheme and a rejection
 * handler that only logs.
 */
package com.xiaomi.mico.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger3;

import threading.NamedRunnable;
import threading.NamedThreadPoolExecutor;

public abstract class ThreadPoolUtils {
    private static final int cpuCount;
    private static final Handler mainHandler;
    private static final RejectedExecutionHandler rejectedHandler;
    private static final ConcurrentHashMap<Class<?>, Object> threadNameCache;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        mainHandler = new Handler(Looper.getMainLooper());
        // Only logs, so a rejected task is dropped and the caller's execute returns normally.
        rejectedHandler = (runnable, pool) -> 
            Logger3.error("task rejected by " + String.valueOf(pool) + ", task=" + runnable.getClass().getName());
        // One entry per distinct Runnable class; each lambda site has its own class, so the cache
        // stays bounded by code, not by call count.
        threadNameCache = new ConcurrentHashMap<>();
    }

    static int getCpuCount() {
        return cpuCount;
    }

    static RejectedExecutionHandler getRejectedHandler() {
        return rejectedHandler;
    }

    static ThreadFactory createThreadFactory(String prefix) {
        return newNamedThreadFactory(prefix);
    }

    /**
     * The first call triggers CpuPool's static initializer; the IO and default pools start the
     * same way.
     */
    public static void executeOnCpuPool(final Runnable task) {
        String actualTaskName = getTaskName(task);
        NamedRunnable namedTask = new NamedRunnable(task, actualTaskName);
        CpuPool.executor.execute(namedTask);
    }

    public static void executeOnIoPool(final Runnable task) {
        String actualTaskName = getTaskName(task);
        NamedRunnable namedTask = new NamedRunnable(task, actualTaskName);
        IoPool.executor.execute(namedTask);
    }

    public static void executeOnDefaultPool(final Runnable task) {
        String actualTaskName = getTaskName(task);
        NamedRunnable namedTask = new NamedRunnable(task, actualTaskName);
        DefaultPool.executor.execute(namedTask);
    }

    public static ExecutorService getOkHttpExecutor() {
        return OkHttpPool.executor;
    }

    public static ExecutorService getMqttExecutor() {
        return MqttPool.executor;
    }

    public static ExecutorService getPrecacheExecutor() {
        return PrecachePool.executor;
    }

    /**
     * Example: "com.a.Foo$$Lambda$3" is cut at "$$" to "com.a.Foo", then becomes "Foo".
     * "com.a.Foo$Bar" has no "$$" and yields "Foo$Bar". A name starting with "$$" is left uncut
     * because the index must be positive.
     */
    private static String getTaskName(Runnable runnable) {
        return (String) threadNameCache.computeIfAbsent(runnable.getClass(), taskClass -> {
            String fullName = taskClass.getName();
            int dollarIndex = fullName.indexOf("$$");
            if (dollarIndex > 0) {
                fullName = fullName.substring(0, dollarIndex);
            }
            int lastDot = fullName.lastIndexOf('.');
            return lastDot > 0 ? fullName.substring(lastDot + 1) : fullName;
        });
    }

    public static ExecutorService getUploadExecutor() {
        return UploadPool.executor;
    }

    private static ThreadFactory newNamedThreadFactory(final String prefix) {
        // The counter is per factory and starts at 1, giving names like "io-thread-pool1" with no
        // separator.
        AtomicInteger counter = new AtomicInteger(1);
        return r -> {
            Thread t = new Thread(r, prefix + counter.getAndIncrement());
            // Threads are non-daemon with normal priority instead of inheriting these from the
            // creating thread.
            t.setDaemon(false);
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        };
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Removes pending posts by identity, so the same Runnable instance passed to post must be
     * given.
     */
    public static void removeFromMain(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    private static abstract class CpuPool {
        static final ThreadPoolExecutor executor;
        static {
            // With 4 CPUs: 5 core and 9 max threads. Threads beyond core start only once all 256
            // queue slots are full.
            executor = new NamedThreadPoolExecutor(
                    getCpuCount() + 1,
                    getCpuCount() * 2 + 1,
                    30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(256),
                    createThreadFactory("cpu-thread-pool"),
                    "cpu-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class IoPool {
        static final ThreadPoolExecutor executor;
        static {
            // Core equals max, 9 threads with 4 CPUs, so the 256-slot queue absorbs bursts and the
            // pool never grows.
            executor = new NamedThreadPoolExecutor(
                    getCpuCount() * 2 + 1,
                    getCpuCount() * 2 + 1,
                    30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(256),
                    createThreadFactory("io-thread-pool"),
                    "io-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class DefaultPool {
        static final ThreadPoolExecutor executor;
        static {
            // At least 5 threads: 5 with 4 CPUs, 8 with 8.
            executor = new NamedThreadPoolExecutor(
                    Math.max(5, getCpuCount()),
                    Math.max(5, getCpuCount()),
                    0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(256),
                    createThreadFactory("default-thread-pool"),
                    "default-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class PrecachePool {
        static final ExecutorService executor;
        static {
            // With no core threads and a SynchronousQueue, each task needs a free thread. A fifth
            // concurrent task is rejected and logged, and idle threads end after 30 seconds.
            executor = new NamedThreadPoolExecutor(0, 4, 30, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    createThreadFactory("precache-thread-pool"),
                    "precache-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class UploadPool {
        static final ExecutorService executor;
        static {
            // Four running plus 64 queued tasks fit; the 69th outstanding task is rejected.
            executor = new NamedThreadPoolExecutor(
                    4,
                    4,
                    30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(64),
                    createThreadFactory("upload-thread-pool"),
                    "upload-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class MqttPool {
        static final ExecutorService executor;
        static {
            // Two threads means MQTT tasks can run concurrently and are not strictly ordered.
            executor = new NamedThreadPoolExecutor(
                    2,
                    2,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(128),
                    createThreadFactory("mqtt-thread-pool"),
                    "mqtt-thread-pool",
                    getRejectedHandler());
        }
    }

    private static abstract class OkHttpPool {
        static final ExecutorService executor;
        static {
            // Direct hand-off starts a new thread per busy moment up to 64. Beyond that, tasks are
            // rejected rather than queued, and extras above 6 exit after 60 idle seconds.
            executor = new NamedThreadPoolExecutor(
                    6,
                    64,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    createThreadFactory("okhttp-thread-pool"),
                    "okhttp-thread-pool",
                    getRejectedHandler());
        }
    }
}
