/*
 * Schedules reconnect attempts for one CoreLinkClient on a Handler bound to the looper from
 * CoreExceptions.getLooper(). retryConnect decides whether an attempt is allowed and posts the
 * single reconnect runnable. That runnable checks the same conditions again, calls connect(false)
 * and lengthens the next delay. The delay and the attempt count carry over between calls until
 * releaseRetry(true) resets them. The runnable never reschedules itself, so each further attempt
 * needs another retryConnect call.
 */
package api;

import android.os.Handler;

import com.mi.drariro.core.bean.NetState;

import java.util.concurrent.atomic.AtomicInteger;

import app.netmonitor.NetStateMonitor;

import logging.LoggerFactory;

import app.util.CoreExceptions;

public abstract class RetryConnectManager {
    private final static String TAG = "CoreRetryConnectManager";
    /**
     * Linear backoff: the delay starts at 1000 ms and grows by 1000 ms after each attempt the
     * runnable makes, capped at 5000 ms, giving 1000, 2000, 3000, 4000, 5000, 5000.
     */
    private final static int RETRY_CONNECT_DURATION = 1000;
    private final static int RETRY_CONNECT_DURATION_MAX = 5000;
    private final Handler mHandler;
    private final CoreLinkClient mCoreLinkClient;
    private volatile int mRetryConnectDuration = RETRY_CONNECT_DURATION;
    /**
     * Records whether the client allowed retrying and was disconnected at the last retryConnect
     * call. A later retryConnect with userCacheTask true goes ahead only while this is true.
     */
    private volatile boolean mCacheTask = false;
    private final AtomicInteger mRetryConnectCount = new AtomicInteger(0);

    public RetryConnectManager(CoreLinkClient linkClient) {
        mCoreLinkClient = linkClient;
        mHandler = new Handler(CoreExceptions.getLooper());
    }

    private boolean shouldCacheTask() {
        return mCoreLinkClient.isCanRetryConnect() && !mCoreLinkClient.isConnected();
    }

    /**
     * Same test as shouldCacheTask, plus a network state other than NONE.
     */
    public boolean canRetry() {
        return mCoreLinkClient.isCanRetryConnect() && !mCoreLinkClient.isConnected() &&
                NetStateMonitor.getInstance().getNetState() != NetState.NONE;

    }

    public int getId() {
        return mCoreLinkClient.mId;
    }

    public int getRetryConnectCount() {
        return mRetryConnectCount.get();
    }

    public void releaseRetry(boolean cacheTask) {
        // Removes every pending message on this handler, including a scheduled reconnect. With
        // cacheTask true the count and the delay go back to their starting values; with false they
        // carry over.
        mHandler.removeCallbacksAndMessages(null);
        if (cacheTask) {
            resetRetryConnectCount();
        }
        synchronized (RetryConnectManager.this) {
            mCacheTask = false;

            if (cacheTask) {
                mRetryConnectDuration = RETRY_CONNECT_DURATION;
            }
        }

    }

    public void resetRetryConnectCount() {
        mRetryConnectCount.getAndSet(0);
    }

    public boolean retryConnect(boolean isImmediate, boolean userCacheTask) {
        LoggerFactory.getLogger(getId()).log(TAG, "retryConnect immediately=" + isImmediate + "  userCacheTask=" + userCacheTask);
        // A request that depends on a cached task is refused unless the previous call left
        // mCacheTask set.
        if (userCacheTask && !mCacheTask) {
            return false;
        }

        synchronized (RetryConnectManager.this) {
            // This is recomputed before any state check, so even a refused retry updates it.
            mCacheTask = shouldCacheTask();
        }
        // Removing the runnable first keeps at most one reconnect pending, so a new call replaces
        // an earlier schedule.
        mHandler.removeCallbacks(mReconnectRunnable);

        int currentState = mCoreLinkClient.getCurrentState();
        // only states 4 and 5 allow a retry
        boolean isRetryState = (currentState == 4) || (currentState == 5);

        if (canRetry() && (isRetryState)) {
            // isImmediate affects only this one delay; mRetryConnectDuration itself is left
            // unchanged.
            int realDuration = isImmediate ? 0 : mRetryConnectDuration;
            //arrange next task
            LoggerFactory.getLogger(getId()).log(TAG, "开始重试 delay=" + realDuration);
            mHandler.postDelayed(mReconnectRunnable, realDuration);
            return true;
        } else {
            LoggerFactory.getLogger(getId()).log(TAG, "重试中断  cacheTask=" + mCacheTask + ",current state:" + currentState);
            return false;
        }
    }

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again because the state or the network can change during
            // the delay. If they fail, nothing runs, and the delay and the count stay as they are.
            int currentState = mCoreLinkClient.getCurrentState();
            boolean isRetryState = (currentState == 4) || (currentState == 5);
            if (canRetry() && (isRetryState)) {
                mCoreLinkClient.connect(false);
                synchronized (RetryConnectManager.this) {
                    // Example: a duration of 4000 becomes 5000; at 5000 it becomes 6000 and is cut
                    // back to 5000.
                    mRetryConnectDuration = mRetryConnectDuration + RETRY_CONNECT_DURATION;
                    if (mRetryConnectDuration > RETRY_CONNECT_DURATION_MAX) {
                        mRetryConnectDuration = RETRY_CONNECT_DURATION_MAX;
                    }
                }
                mRetryConnectCount.incrementAndGet();
            }


        }
    };

}
