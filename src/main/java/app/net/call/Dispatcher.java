/*
 * Tracks synchronous calls and schedules asynchronous ones onto two lazily created thread pools:
 * one for internal calls and one for all others. enqueue files an AsyncCall into a ready queue
 * chosen by its owner's internal flag. promoteCalls then moves ready calls into the running queues
 * under the lock and starts them after releasing it. When a call ends, finishCall removes it,
 * promotes again, and runs the idle callback if nothing is left running. Non-internal async calls
 * are capped at maxRequests concurrent runs. Internal calls start without a cap.
 */
package app.net.call;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实现了RealLinkCall 同步和异步请求分发逻辑.
 * 定义了两类异步请求模式中的两类阻塞列表,以及分发逻辑.
 * support RealLinkCall sync和async 分发机制.
 */
public final class Dispatcher {
    /**
     * 阻塞队列.
     */
    private final ArrayDeque<RealLinkCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private final ArrayDeque<RealLinkCall.AsyncCall> readyInternalCalls = new ArrayDeque<>();

    /**
     * 运行中的异步队列.
     */
    private final ArrayDeque<RealLinkCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private final ArrayDeque<RealLinkCall.AsyncCall> runningInternalCalls = new ArrayDeque<>();
    /**
     * 运行中的同步队列.
     */
    private final ArrayDeque<RealLinkCall> runningSyncCalls = new ArrayDeque<>();
    private ExecutorService callExecutor;
    private ExecutorService inCallExecutor;
    private Runnable idleCallback;
    private int maxRequests = 64;

    private ExecutorService createExecutor(final String prefix) {
        // The pool has no core threads, an unbounded maximum and a SynchronousQueue. Each task
        // goes to an idle thread or to a newly created one, and idle threads exit after 60
        // seconds. Threads are named with the prefix plus a counter.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new ThreadFactory() {
                    public final AtomicInteger threadNumber = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, prefix + threadNumber.incrementAndGet());
                    }
                }
        );
    }

    /**
     * Removes the call and reads idleCallback together under the lock. Promotion happens after the
     * lock is released, so new calls are not submitted to an executor while the dispatcher lock is
     * held.
     */
    private void finishCall(Deque<?> calls, Object call) {
        Runnable idleCallback;
        synchronized (this) {
            calls.remove(call);
            idleCallback = this.idleCallback;
        }

        boolean isRunning = promoteCalls();
        // The idle callback runs only when no async, internal or sync call is still running after
        // promotion.
        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    private boolean promoteCalls() {
        ArrayList<RealLinkCall.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<RealLinkCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                RealLinkCall.AsyncCall call = i.next();
                // Stops at the cap. With maxRequests at 64 and 64 calls running, the remaining
                // ready calls wait until a later finishCall promotes them.
                if (runningAsyncCalls.size() >= this.maxRequests) break; // Max capacity.
                //暂时移除抓取头节点.
                i.remove();
                //加入当前正在执行的异步队列.
                executableCalls.add(call);
                runningAsyncCalls.add(call);
            }

            // Internal calls bypass the cap, so every ready internal call is started on each
            // promotion.
            for (Iterator<RealLinkCall.AsyncCall> i = readyInternalCalls.iterator(); i.hasNext(); ) {
                RealLinkCall.AsyncCall call = i.next();
                i.remove();
                //加入当前正在执行的异步队列.
                executableCalls.add(call);
                runningInternalCalls.add(call);
            }

            isRunning = runningCallsCount() > 0;
        }
        //开始对准备好的任务进行真正的无阻塞异步任务发送.
        for (RealLinkCall.AsyncCall asyncCall : executableCalls) {
            if (asyncCall.owner().internal) {
                asyncCall.executeOn(getInCallExecutor());
            } else {
                asyncCall.executeOn(getCallExecutor());
            }

        }
        return isRunning;
    }

    public void enqueue(RealLinkCall.AsyncCall call) {
        synchronized (this) {
            if (call.owner().internal) {
                this.readyInternalCalls.add(call);
            } else {
                this.readyAsyncCalls.add(call);
            }
        }
        promoteCalls();
    }

    /**
     * Used by {@code Call#execute} to signal it is in-flight.
     */
    public void executeSync(RealLinkCall call) {
        synchronized (this) {
            this.runningSyncCalls.add(call);
        }
    }

    public void finishAsyncCall(RealLinkCall.AsyncCall asyncCall) {
        // Chooses the running queue with the same internal flag used in enqueue, so the call is
        // removed from the queue it was added to. Removal relies on RealLinkCall's UUID-based
        // equality.
        if (asyncCall.owner().internal) {
            finishCall(runningInternalCalls, asyncCall);
        } else {
            finishCall(runningAsyncCalls, asyncCall);
        }
    }

    public void finishSyncCall(RealLinkCall call) {
        finishCall(runningSyncCalls, call);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. getInCallExecutor follows
     * the same pattern.
     */
    public synchronized ExecutorService getCallExecutor() {
        if (callExecutor == null) {
            callExecutor = createExecutor("call-thread-");
        }
        return callExecutor;
    }

    public synchronized ExecutorService getInCallExecutor() {
        if (this.inCallExecutor == null) {
            this.inCallExecutor = createExecutor("in-call-thread-");
        }
        return this.inCallExecutor;
    }

    /**
     * Returns the number of running calls.
     */
    public synchronized int runningCallsCount() {
        // Counts all three running queues, so finishCall treats the dispatcher as idle only when
        // none of them holds a call.
        return runningAsyncCalls.size() + runningInternalCalls.size() + runningSyncCalls.size();
    }

    /**
     * Sets each executor to null after shutting it down, so a later getter call creates a fresh
     * pool. With immediately set, shutdownNow is used, which also attempts to interrupt running
     * tasks.
     */
    public synchronized void shutdown(boolean immediately) {
        if (this.inCallExecutor != null) {
            if (immediately) {
                this.inCallExecutor.shutdownNow();
            } else {
                this.inCallExecutor.shutdown();
            }
            this.inCallExecutor = null;
        }
        if (this.callExecutor != null) {
            if (immediately) {
                this.callExecutor.shutdownNow();
            } else {
                this.callExecutor.shutdown();
            }
            this.callExecutor = null;
        }
    }
}
