/*
 * A ThreadPoolExecutor that passes the pool sizes, keep-alive, queue, thread factory and rejection
 * handler straight to the standard constructor and also stores a pool name. The beforeExecute and
 * afterExecute hooks are overridden with empty bodies, so tasks run and finish exactly as in the
 * base class.
 */
package threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    private String poolName;

    private ConcurrentHashMap taskMap = new ConcurrentHashMap();

    public NamedThreadPoolExecutor(int corePoolSize,
                                   int maximumPoolSize,
                                   long keepAliveTime,
                                   TimeUnit unit,
                                   BlockingQueue workQueue,
                                   ThreadFactory threadFactory,
                                   String poolName,
                                   RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.poolName = poolName;
    }

    @Override protected void beforeExecute(Thread t, Runnable r) {
    }

    @Override protected void afterExecute(Runnable r, Throwable t) {

    }
}
