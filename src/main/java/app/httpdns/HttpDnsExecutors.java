/*
 * Runs hostname lookups over HTTP on thread pools and keeps one in-flight lookup per hostname.
 * fetchOrJoin builds a FutureTask that makes a blocking GET, records it in pendingRequests and
 * hands it to miDnsExecutor, so concurrent callers for one hostname share a result; removePending
 * clears the entry afterwards. The factory methods build ThreadPoolExecutors with different sizing
 * and overflow policies, each wrapped in ExecutorWrapper. Thread names share one counter, and the
 * class lock guards both that counter and pendingRequests updates.
 */
package app.httpdns;

import net.zalrorix.httpdns.ServerUrls;
import net.zalrorix.httpdns.MiDnsFetcher;

import com.xiaomi.httpdns.net.OkHttpFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 多线程的调度中心.
 */
public abstract class HttpDnsExecutors {

    public static final ExecutorService miDnsExecutor;

    /**
     * Name suffix shared by all pools here, so two pools never reuse a number, e.g. httpMiDns0
     * then httpDnsPreload1.
     */
    public static long threadCounter;

    /**
     * Hostname to its lookup task; a finished task stays here, and is handed to later callers,
     * until removePending removes it.
     */
    public static final ConcurrentHashMap<String, FutureTask<String>> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Returns the current value and then increments it; static synchronized, so simultaneous
     * thread creations get distinct numbers.
     */
    public static synchronized long nextThreadId() {
        return threadCounter++;
    }

    /**
     * One thread with two queue slots: while one task runs and two wait, a further task is
     * silently dropped by DiscardPolicy, with no exception.
     */
    public static ExecutorService createNamedExecutor(final String name) {
        return new ExecutorWrapper(new ThreadPoolExecutor(
                1,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue(2),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, name + HttpDnsExecutors.nextThreadId());
                        // Priority 4 is one below Thread.NORM_PRIORITY.
                        thread.setPriority(4);
                        thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
                        return thread;
                    }
                },
                new ThreadPoolExecutor.DiscardPolicy()));
    }

    static {
        createPreloadExecutor();
        miDnsExecutor = createMiDnsExecutor();
        threadCounter = 0L;
    }

    /**
     * 创建httpdns 解析特定线程池.
     */
    public static ExecutorService createMiDnsExecutor() {
        // No core threads and a SynchronousQueue: each task goes straight to an idle or new
        // thread, so lookups never queue and the thread count grows with concurrent lookups; idle
        // threads exit after 30 seconds.
        return new ExecutorWrapper(new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                30L,
                TimeUnit.SECONDS,
                new SynchronousQueue(),
                runnable -> {
                    Thread thread = new Thread(runnable, "httpMiDns" + nextThreadId());
                    thread.setPriority(4);
                    thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
                    return thread;
                },
                new ThreadPoolExecutor.DiscardPolicy()));
    }

    /**
     * 创建httpdns 预加载特定线程池.
     */
    public static ExecutorService createPreloadExecutor() {
        // With two busy threads new tasks queue; once eight wait, a third thread starts; with
        // three busy and the queue full, DiscardOldestPolicy drops the longest-waiting task.
        return new ExecutorWrapper(new ThreadPoolExecutor(
                2,
                3,
                5L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue(8),
                runnable -> {
                    Thread thread = new Thread(runnable, "httpDnsPreload" + nextThreadId());
                    thread.setPriority(4);
                    thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
                    return thread;
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()));
    }

    /**
     * 创建httpdns 数据库线程池.
     */

    public static ExecutorService createDbExecutor() {
        // Same scheme as the preload pool, but a second thread starts only once eight tasks wait,
        // and exits after 10 idle seconds.
        return new ExecutorWrapper(new ThreadPoolExecutor(
                1,
                2,
                10L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue(8),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "httpDnsDb" + HttpDnsExecutors.nextThreadId());
                        thread.setPriority(4);
                        thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
                        return thread;
                    }
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()));
    }

    /**
     * 获取某个域名的解析任务, 已有未完成的任务时复用该任务.
     */
    public static FutureTask<String> fetchOrJoin(final String hostname, final int
            type) {
        // Lock-free fast path. The key is the hostname alone, so a call with another type for a
        // mapped hostname gets the existing task and its result.
        FutureTask<String> future = pendingRequests.get(hostname);
        if (future != null) {
            return future;
        }

        // Rechecking under the lock stops two threads that both missed above from starting two
        // tasks for one hostname.
        synchronized (HttpDnsExecutors.class) {
            future = pendingRequests.get(hostname);
            if (future == null) {
                // Runs on a miDnsExecutor thread; the result is the body text, or null for a
                // non-200 code, a missing body or an IOException.
                future = new FutureTask<>(() -> {
                    OkHttpClient client = OkHttpFactory.getDebugClient();
                    String urlString = ServerUrls.get('\001') + MiDnsFetcher.MiDnsFetcherHolder.instance.buildQueryString(type, hostname);
                    Request request = new Request.Builder().url(urlString).get().build();
                    Response response = null;
                    String responseBody = null;
                    try {
                        // Other exceptions escape the task, and FutureTask.get reports them as
                        // ExecutionException.
                        response = client.newCall(request).execute();
                        if (response.code() == 200) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                responseBody = body.string();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the response even when reading fails; close
                        // errors are only printed, so the result stands.
                        if (null != response) {
                            try {
                                response.close();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                    return responseBody;
                });
                pendingRequests.put(hostname, future);
                // The FutureTask itself is executed, so the object every caller holds is the one
                // the pool completes.
                miDnsExecutor.execute(future);
            }
        }
        return future;
    }

    /**
     * Removes the entry only if it is this exact task, so a caller done with an old task cannot
     * evict a newer one; null or unmapped input changes nothing.
     */
    public static void removePending(String hostname, FutureTask<String> future) {
        synchronized (HttpDnsExecutors.class) {
            FutureTask<String> f = pendingRequests.get(hostname);
            if (future == f && future != null) {
                pendingRequests.remove(hostname);
            }
        }
    }

    /**
     * Forwards every ExecutorService call to the pool; a caught RejectedExecutionException is
     * rethrown unchanged.
     */
    public static class ExecutorWrapper implements ExecutorService {

        public final ThreadPoolExecutor delegate;

        public ExecutorWrapper(ThreadPoolExecutor delegate) {
            this.delegate = delegate;

        }

        @Override
        public void shutdown() {
            delegate.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return delegate.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return delegate.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
            return delegate.awaitTermination(timeout, timeUnit);
        }

        @Override
        public <T> Future<T> submit(Callable<T> callable) {
            try {
                return delegate.submit(callable);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public <T> Future<T> submit(Runnable runnable, T t) {
            try {
                return delegate.submit(runnable, t);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public Future<?> submit(Runnable runnable) {
            try {
                return delegate.submit(runnable);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
            try {
                return delegate.invokeAll(collection);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
            try {
                return delegate.invokeAll(collection, timeout, timeUnit);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
            try {
                return delegate.invokeAny(collection);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
            try {
                return delegate.invokeAny(collection, timeout, timeUnit);
            } catch (RejectedExecutionException e) {
                e.getMessage();
                throw e;
            }
        }

        @Override
        public void execute(Runnable runnable) {
            try {
                delegate.execute(runnable);
            } catch (Exception e) {
                e.getMessage();
                throw e;
            }

        }
    }
}
