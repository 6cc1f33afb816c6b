/*
 * Captures network request records, buffers them through a LogCacheManager on a dedicated
 * HandlerThread, and serves them back for reading, dumping and observer notification. A
 * NetLogListener registered in init turns each start or end event into an MSG_LOG message and, on
 * the reporting thread, also runs NetLogTracker and notifies the LogObservable. The worker handles
 * MSG_LOG, MSG_FLUSH and MSG_DUMP one at a time in the order they were posted, so a flush or dump
 * sees every record posted before it. Records are stored only while the running flag set by
 * start() is on. release() stops recording and quits the worker thread.
 */
package com.xiaomi.rntool.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.rntool.base.LogObservable;
import com.xiaomi.rntool.base.LogObserver;
import com.xiaomi.rntool.base.NetLogListener;
import com.xiaomi.rntool.base.ResultCallback;
import com.xiaomi.rntool.base.RnTool;
import com.xiaomi.rntool.error.ExceptionHandler;
import com.xiaomi.rntool.model.LogRecord;
import com.xiaomi.rntool.model.NetLogRecord;
import com.xiaomi.rntool.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkDetector {
    private static final String TAG = "NetworkDetector";

    private static final String EXTRA_LOG_PATH_KEY = "extra_log_path";

    private static final String THREAD_NAME = "network_thread";

    private static final int MSG_LOG = 1;

    private static final int MSG_DUMP = 2;

    private static final int MSG_FLUSH = 3;

    /**
     * Records, flushes and dumps run on network_thread through handleMessage; getLog, getLogs and
     * getAllLogs read it from the caller's thread.
     */
    private LogCacheManager cacheManager;

    private LogConfig logPathConfig;

    /**
     * Atomic because start and stop write it on the caller's thread while recordState reads it on
     * network_thread. It starts false, so nothing is stored until start() is called.
     */
    private AtomicBoolean running;

    private LogObservable observable;

    private MessageThread workerThread;

    private Handler workerHandler;

    private ExceptionHandler logger;

    private Context context;

    /**
     * Plain ArrayList; its first entry is the internal listener added in init, which is the one
     * that feeds this detector.
     */
    private List<NetLogListener> listeners;

    private NetworkListener networkListener;

    public NetworkDetector(Context context, ExceptionHandler logger) {
        this.context = context;
        this.logger = logger;
        init();
    }

    private void init() {
        // The config must carry a non-empty log path; otherwise checkConfig throws
        // IllegalArgumentException and construction fails.
        logPathConfig = RnTool.getInstance().getOptions().getLogConfig();
        checkConfig(logPathConfig);
        listeners = new ArrayList<>();
        networkListener = RnTool.getInstance().getOptions().getNetworkListener();
        this.addListener(new NetLogListener() {
            // The ThreadLocal ties the record returned by NetLogTracker.start to the thread that
            // reported the start, so handleEnd finds it only when the end is reported on that same
            // thread; on any other thread it reads null.
            ThreadLocal<NetLogRecord> threadLog = new ThreadLocal<>();

            @Override public void onProgress(LogRecord event) {
                handleProgress((NetLogRecord) event);
            }

            @Override public void onStart(LogRecord event) {
                handleStart((NetLogRecord) event);
            }

            @Override public void onEnd(LogRecord event) {
                handleEnd((NetLogRecord) event);
            }

            public void handleStart(NetLogRecord event) {
                try {
                    // request start
                    postState(event, LoggerMessageState.START);
                    //invoke network listener before add event
                    threadLog.set(NetLogTracker.start(event, networkListener));
                    // Observers receive the tracked record from NetLogTracker, not the raw event;
                    // the same record is passed to notifyLogFinished.
                    observable.notifyLogStarted(threadLog.get());

                } catch (Exception e) {
                    // Any exception, including a failed cast of the event to NetLogRecord, is
                    // passed to the logger instead of reaching the code that reported the event.
                    logger.handle(e);
                }
            }

            public void handleProgress(NetLogRecord event) {
                // do nothing

            }

            public void handleEnd(NetLogRecord event) {
                try {
                    // request end
                    postState(event, LoggerMessageState.END);
                    NetLogTracker.end(threadLog.get(), event, networkListener);
                    observable.notifyLogFinished(threadLog.get());
                } catch (Exception e) {
                    logger.handle(e);
                }

            }
        });
        // The listener's handlers use workerHandler and observable, which are assigned from here
        // on, so events can be handled only after the constructor returns.
        running = new AtomicBoolean();
        workerThread = new MessageThread(THREAD_NAME);
        workerThread.start();
        // The thread doubles as the Handler's Callback, so every message is handled by
        // MessageThread.handleMessage on network_thread. getLooper waits until the started thread
        // has prepared its looper.
        workerHandler = new Handler(workerThread.getLooper(), workerThread);
        cacheManager = new LogCacheManager(context, logPathConfig);
        observable = new LogObservable();
    }

    public void start() {
        running.set(true);
    }

    public void stop() {
        running.set(false);
    }

    public void addListener(NetLogListener l) {
        listeners.add(l);
    }

    public List<NetLogListener> getListeners() {
        return listeners;
    }

    public void dumpLog(ResultCallback listener) {
        try {
            if (!running.get()) {
                // Dumping is refused while stopped; the exception goes to the logger, and the
                // callback is never called.
                throw new IllegalStateException(
                        "Cannot dump log,the detector has already been stopped,you should call "
                                + "start() first");
            }
            // The callback travels in msg.obj and is called later on network_thread, not on the
            // caller's thread.
            workerHandler.obtainMessage(MSG_DUMP, listener).sendToTarget();
        } catch (Exception e) {
            logger.handle(e);
        }
    }

    public NetLogRecord getLog(int id) {
        try {
            // Unlike getLogs and getAllLogs, no flush is queued first, so the read is not ordered
            // after records still waiting in the worker's queue.
            return cacheManager.getLog(id);
        } catch (Exception e) {
            logger.handle(e);
        }
        return null;
    }

    /**
     * Blocks until the worker reaches MSG_FLUSH, so every record posted earlier is in the database
     * before reading. Calling this from network_thread would wait forever. If interrupted, or
     * after release(), it reads without waiting.
     */
    public List<NetLogRecord> getLogs(List<Integer> localId) {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            Message flush = workerHandler.obtainMessage(MSG_FLUSH, new ResultCallback() {
                @Override public void onResult(int rtCode, String message,
                        Map extra) {
                    if (rtCode != 0) {
                        LogUtil.e(TAG, "flush memory cache to db failed!code:" + rtCode);
                    }
                    latch.countDown();
                }
            });
            // After release() the worker's looper has quit and the flush is not queued.
            if (!workerHandler.sendMessage(flush)) {
                latch.countDown();
            }

            // wait until the worker thread has flushed the memory cache
            try {
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it, and the read
                // below goes ahead anyway.
                Thread.currentThread().interrupt();
            }
            return cacheManager.getLogs(localId);
        } catch (Exception e) {
            logger.handle(e);
        }
        // Any failure yields an empty list, never null; getAllLogs follows the same rule.
        return new ArrayList<>();
    }

    /**
     * Uses the same flush-and-wait sequence as getLogs, so the same rules apply: it must not be
     * called on network_thread, and it stops waiting if interrupted or after release().
     */
    public List<NetLogRecord> getAllLogs() {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            Message flush = workerHandler.obtainMessage(MSG_FLUSH, new ResultCallback() {
                @Override public void onResult(int rtCode, String message,
                        Map extra) {
                    if (rtCode != 0) {
                        LogUtil.e(TAG, "flush memory cache to db failed!code:" + rtCode);
                    }
                    latch.countDown();
                }
            });
            // After release() the worker's looper has quit and the flush is not queued.
            if (!workerHandler.sendMessage(flush)) {
                latch.countDown();
            }

            // wait until the worker thread has flushed the memory cache
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return cacheManager.getAllLogs();
        } catch (Exception e) {
            logger.handle(e);
        }
        return new ArrayList<>();
    }

    public void addObserver(LogObserver observer) {
        observable.registerObserver(observer);
    }

    public void removeObserver(LogObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * stop() comes first so that records still queued are dropped by recordState. Queued dumps are
     * removed; queued flushes still run before the looper quits, so a reader waiting in getLogs or
     * getAllLogs is answered.
     */
    public void release() {
        context = null;
        stop();
        unregisterAllObservers();
        cacheManager.release();
        workerHandler.removeMessages(MSG_DUMP);
        // quitSafely still handles messages already due, so MSG_LOG records still queued reach
        // recordState and are dropped there because running is now false.
        workerThread.quitSafely();
    }

    private void unregisterAllObservers() {
        observable.unregisterAll();
    }

    /**
     * Runs only on network_thread, handling an MSG_LOG; the running check happens here, when the
     * message is handled, not when it was posted.
     */
    private void recordState(NetLogRecord log, LoggerMessageState state) {
        try {
            if (!running.get()) {
                return;
            }
            cacheManager.record(log, state);
        } catch (Exception e) {
            logger.handle(e);
        }
    }

    /**
     * Called on the reporting thread and only queues a message. After release() the looper has
     * quit, sendToTarget returns false and the record is silently lost.
     */
    private void postState(NetLogRecord log, LoggerMessageState state) {
        try {
            MessageData data = new MessageData(log, state);
            workerHandler.obtainMessage(MSG_LOG, data).sendToTarget();
        } catch (Exception e) {
            logger.handle(e);
        }
    }

    private void checkConfig(LogConfig config) {
        if (TextUtils.isEmpty(config.getLogPath())) {
            throw new IllegalArgumentException("param log file patch cannot be null!");
        }
    }

    /**
     * report dump success (0) or fail (9999) to listener
     *
     * @param log the dumped file
     */
    private void notifyDumpResult(ResultCallback listener, File log) {
        // A null file gives code 9999, the message "dump log failed." and null extra; a real file
        // gives code 0, a null message and extra holding its path under extra_log_path.
        int rtCode = log == null ? 9999 : 0;
        String errMsg = rtCode == 9999 ? "dump log failed." : null;
        Map<String, Object> extra = null;
        if (log != null) {
            extra = new HashMap<>();
            extra.put(EXTRA_LOG_PATH_KEY, log.getPath());
        }
        listener.onResult(rtCode, errMsg, extra);
    }

    /**
     * Runs the looper behind workerHandler and serves as its callback, so recording, flushing and
     * dumping never overlap.
     */
    private class MessageThread extends HandlerThread implements Handler.Callback {

        MessageThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Any exception is passed to the logger and true is still returned, so one bad message
            // does not stop the loop.
            try {
                switch (msg.what) {
                    case MSG_LOG: {
                        MessageData data = (MessageData) msg.obj;
                        recordState(data.log, data.state);
                        break;
                    }
                    case MSG_FLUSH: {
                        // The flush result is mapped to the same codes as the dump: 0 or 9999,
                        // always with an empty message. A flush that throws counts as failed, so
                        // a caller waiting in getLogs or getAllLogs is still answered.
                        boolean result;
                        try {
                            result = cacheManager.flush(true);
                        } catch (Exception e) {
                            logger.handle(e);
                            result = false;
                        }
                        // A flush posted without a callback is still performed; only the report is
                        // skipped.
                        if (msg.obj != null) {
                            ResultCallback listener = (ResultCallback) msg.obj;
                            listener.onResult(result
                                    ? 0 : 9999, "",
                                    null);
                        }
                        break;
                    }
                    case MSG_DUMP: {
                        // A null dump file is reported as failure code 9999 by notifyDumpResult.
                        File dumpFile = cacheManager.dump();
                        if (msg.obj != null) {
                            ResultCallback listener = (ResultCallback) msg.obj;
                            notifyDumpResult(listener, dumpFile);
                        }
                        break;
                    }
                    default:
                }
            } catch (Exception e) {
                logger.handle(e);
            }
            return true;
        }

    }

    /**
     * Pairs a record with its state so both travel in one MSG_LOG message's obj.
     */
    private class MessageData {

        NetLogRecord log;

        LoggerMessageState state;

        MessageData(NetLogRecord log, LoggerMessageState state) {
            this.log = log;
            this.state = state;
        }
    }

    /**
     * The state handed to LogCacheManager.record with each record; this class posts START and END.
     */
    enum LoggerMessageState {
        START, LOGGING, END
    }
}
