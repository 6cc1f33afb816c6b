/*
 * Routes link calls through per-connection pipelines, each with a writer thread and a reader
 * thread, and tracks every sent call until a response, failure or cancellation removes it.
 * sendCall registers a call in the pipeline's maps and in dispatcher-wide maps, keyed by sequence
 * id or kept in a set when no response is expected. The reader and writer report back through
 * readComplete, readFail, writeComplete and writeFail, which deliver the result to the call and
 * clear both levels. When a pipeline dies without a manual stop, the dispatcher-wide entries
 * survive and onConnected resends them on the new core connection. With QoS enabled, a delay queue
 * drained by a QosConsumer thread resends a retryable call at most twice, and failedSeqIds
 * suppresses late responses for sequence ids already settled.
 */
package com.mi.drariro.sdk.chain;

import android.os.SystemClock;
import android.text.TextUtils;

import logging.LoggerFactory;

import api.CoreLinkClient;
import api.LinkConfig;
import api.Response;

import app.channel.LoopThread;
import app.net.call.AbstractLinkChannel;
import app.net.call.AbstractLinkConnection;
import app.net.call.CallStateListener;
import app.net.call.ConnectionOptions;
import app.net.call.LinkConnection;
import app.net.call.ReadCallback;
import app.net.call.RealLinkCall;
import app.net.call.RequestKey;
import app.net.call.WriteCallback;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.ConnectionClosedException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.data.DrariRoOptions;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.CoreExceptions;

import app.channel.CoreReceiver;
import app.channel.CoreSender;

/**
 * 请求调度器
 * QoS : [qos-thread]
 */
public class CallDispatcher extends AbstractLinkConnection {

    public final DrariRoOptions options;
    /**
     * Dispatcher-wide record of calls awaiting a response, keyed by sequence id. Unlike the
     * per-pipeline maps, it is kept when a pipeline dies unexpectedly, so onConnected can resend
     * from it.
     */
    public final ConcurrentHashMap<String, RealLinkCall> callsBySeqId = new ConcurrentHashMap<>();
    /**
     * Calls that need no response or carry no sequence id; like callsBySeqId, this set is kept
     * across an unexpected pipeline loss.
     */
    public final Set<RealLinkCall> callsWithoutSeq = Collections.newSetFromMap(new ConcurrentHashMap<RealLinkCall, Boolean>());
    /**
     *读写管道列表
     */
    public final ConcurrentHashMap<LinkConnection, Pipeline> pipelines = new ConcurrentHashMap<>();
    /**
     * Set in onConnected and used as the target for reconnect resends and QoS resends; sendCall
     * does nothing while this is null or has no pipeline.
     */
    public volatile LinkConnection coreConnection = null;

    /**
     * QoS call 缓存
     */
    public final DelayQueue<RetryCall> retryQueue = new DelayQueue<>();
    /**
     * One RetryCall per call uuid, so a resend finds and updates the entry already tracked instead
     * of creating another. retryQueue holds the same objects, ordered by due time.
     */
    public final ConcurrentHashMap<String, RetryCall> retryCalls = new ConcurrentHashMap<>();
    /**
     * Sequence ids whose calls were settled or failed under QoS. A later response carrying one of
     * them is neither delivered nor reported, and the set is emptied once the five-minute window
     * checked in sendCall has passed.
     */
    public final Set<String> failedSeqIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * QoS sequenceIds失效时间窗口
     */
    public volatile long qosWindowStart = 0;
    public volatile QosConsumer qosConsumer;
    /**
     * Set when a pipeline stops without a manual close, so that the next onConnected resends the
     * tracked calls; onConnected clears it every time it runs.
     */
    public final AtomicBoolean resendOnConnect = new AtomicBoolean(false);
    /**
     * At most one listener per connection; the notify methods look it up here.
     */
    public final ConcurrentHashMap<LinkConnection, CallStateListener> callEventListeners = new ConcurrentHashMap<>();

    public CallDispatcher(DrariRoOptions options) {
        // The id, packet decoder and connect timeout come from DrariRoOptions, and the
        // long-connection flag follows whether resending on network change is enabled.
        super(
                new ConnectionOptions.ConnectionOptionsBuilder(options.getId())
                        .setPacketDecoder(options.getReaderProtocol())
                        .setHeartbeatInterval(2048)
                        .setRetryCount(2048)
                        .setWriteTimeout(options.getMaxReadDataMB())
                        .setReadTimeout(options.getMaxWriteDataMB())
                        .setConnectTimeout(options.getConnectTimeout())
                        .setLongConnection(options.isResendWhenNetChangedEnable())
                        .build()
        );
        this.options = options;
    }

    @Override
    public void finish(LinkConnection connection, RealLinkCall call) {
        if (connection == null || call == null) {
            return;
        }
        // Drops the call from the pipeline's maps first. The returned sequence id (null for calls
        // without one) then drops it from the dispatcher-wide maps and the retry queue.
        Pipeline pipeline = this.pipelines.get(connection);
        if (pipeline != null) {
            String seqNumber = pipeline.detachSeqId(call);
            this.removeCall(seqNumber, call);
        }
    }

    @Override
    public void notifyCallSend(LinkConnection conn, RealLinkCall call) {
        // Each notify method only forwards to the listener registered for that connection through
        // setOnCallEventListener, and does nothing when the connection is null or no listener is
        // registered.
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onSend(call);
            }
        }
    }

    @Override
    public void notifyReadCallFail(LinkConnection conn, String sequenceNumber, CoreException error) {
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onReadFailed(sequenceNumber, error);
            }
        }
    }

    @Override
    public void notifyReadCallSuccess(LinkConnection conn, String sequenceNumber, byte[] header, byte[] body) {
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onReadSuccess(sequenceNumber, header, body);
            }
        }
    }

    @Override
    public void notifyResponseFail(LinkConnection conn, String sequenceNumber, CoreException error) {
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onResponseFailed(sequenceNumber, error);
            }
        }
    }

    @Override
    public void notifyResponseSuccess(LinkConnection conn, String sequenceNumber, byte[] header, byte[] body) {
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onResponseSuccess(sequenceNumber, header, body);
            }
        }
    }

    @Override
    public void notifyWriteCallSuccess(LinkConnection conn, RealLinkCall call) {
        if (conn != null) {
            CallStateListener listener = this.callEventListeners.get(conn);
            if (listener != null) {
                listener.onWriteSuccess(call);
            }
        }
    }

    /**
     * read thread circle is over
     */
    @Override
    public void readChannelDead(AbstractLinkChannel conn, CoreException error) {
        // A dead reader is handled as an unexpected stop, so the pipeline's calls stay tracked for
        // resend on reconnect instead of being failed.
        conn.onError(error);
        this.stopListen(conn, false, error);
    }

    @Override
    public void readComplete(AbstractLinkChannel conn, String sequenceNumber, byte[] header, byte[] body, long sendDataSize, long revDataSize) {
        Pipeline pipeline = this.pipelines.get(conn);
        // Only a non-empty sequence id on a connection that still has a pipeline can be matched to
        // a call; anything else goes to the listener as a plain read.
        if (!(sequenceNumber == null || TextUtils.isEmpty(sequenceNumber) || pipeline == null)) {
            // Removing the call from the pipeline map here makes a second response with the same
            // id miss this lookup.
            RealLinkCall call = pipeline.callsBySeqId.remove(sequenceNumber);
            if (call != null) {
                call.receiveData(new Response(sequenceNumber, header, body, true), sendDataSize, revDataSize);
                this.notifyResponseSuccess(conn, sequenceNumber, header, body);
            } else if (!this.options.isQoSEnable() || !this.failedSeqIds.contains(sequenceNumber)) {
                this.notifyReadCallSuccess(conn, sequenceNumber, header, body);
            }
            // Runs even when no call matched, so the id is still cleared from the dispatcher-wide
            // map; the retry entry is only removed when a call was found.
            this.removeCall(sequenceNumber, call);
            LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "readCompleted...seqId:" + sequenceNumber + ",call:" + call);
        } else {
            this.notifyReadCallSuccess(conn, sequenceNumber, header, body);
        }
    }

    @Override
    public void readFail(AbstractLinkChannel conn, String sequenceNumber, Exception e, long sendDataSize, long revDataSize) {
        // The reader's exception is wrapped with the read-failure code before it reaches either
        // the call or the listener.
        CoreException exception = CoreExceptions.wrap(-1001, e);
        Pipeline pipeline = this.pipelines.get(conn);
        if (!(sequenceNumber == null || TextUtils.isEmpty(sequenceNumber) || pipeline == null)) {
            RealLinkCall call = pipeline.callsBySeqId.remove(sequenceNumber);
            if (call != null) {
                call.receiveDataFail(exception);
                this.notifyResponseFail(conn, sequenceNumber, exception);
            } else {
                this.notifyReadCallFail(conn, sequenceNumber, exception);
            }
            this.removeCall(sequenceNumber, call);
            LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "readFailed...current call count:" + (this.callsBySeqId.size() + this.callsWithoutSeq.size()));
        } else {
            this.notifyReadCallFail(conn, sequenceNumber, exception);
        }
    }

    @Override
    public void send(LinkConnection connection, RealLinkCall call) {
        // The public send path counts as a first send, so the call can enter the QoS retry queue;
        // reconnect resends pass false and skip the retry bookkeeping.
        this.sendCall(connection, call, true);
    }

    @Override
    public void setOnCallEventListener(LinkConnection connection, CallStateListener listener) {
        if (connection != null) {
            // A null listener unregisters the connection.
            if (listener == null) {
                this.callEventListeners.remove(connection);
            } else {
                this.callEventListeners.put(connection, listener);
            }
        }
    }

    @Override
    public void startListen(AbstractLinkChannel conn, InputStream in, OutputStream out) {
        // A connection that starts listening again gets a fresh pipeline. The old pipeline's maps
        // are cleared and its threads stopped without failing its calls, which remain tracked at
        // the dispatcher level.
        Pipeline old = this.pipelines.remove(conn);
        if (old != null) {
            old.callsBySeqId.clear();
            old.callsWithoutSeq.clear();
            old.writer.stop();
            old.reader.stop();
        }
        int currentState = conn.getCurrentState();
        // No pipeline is created for connection states 3 and 4, so sendCall does nothing for such
        // a connection.
        if (currentState != 3 && currentState != 4) {
            // The index comes from a shared counter and is passed to both threads of the pipeline.
            int index = this.getSendAndReceiverCounter().getAndIncrement();
            Pipeline pipeline = new Pipeline(index, conn, in, out, this.getConnectionOptions(), this, this);
            pipeline.writer.start();
            pipeline.reader.start();
            this.pipelines.put(conn, pipeline);
            LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "startListen...current num:" + index + ",connection:" + conn + ", pipeline:" + pipeline);
            LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "startListen...current pipeline size:" + this.pipelines.size() + ",data:" + this.pipelines);
            // Checked and started under the dispatcher lock, so two connections starting to listen
            // at once cannot start two consumers; stopListen stops it under the same lock.
            synchronized (this) {
                if (this.qosConsumer == null && this.options.isQoSEnable()) {
                    this.qosConsumer = new QosConsumer(this);
                    this.qosConsumer.start();
                    LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "startListen...qos consumer started.");
                }
            }
        }
    }

    @Override
    public void stopListen(AbstractLinkChannel connection, boolean isManual, CoreException exception) {
        Pipeline pipeline = this.pipelines.remove(connection);
        if (pipeline != null) {
            // Unexpected stop: the pipeline's maps are dropped, but the dispatcher-wide maps keep
            // the calls, and resendOnConnect tells the next onConnected to resend them.
            if (!isManual) {
                pipeline.callsBySeqId.clear();
                pipeline.callsWithoutSeq.clear();
                // listen the call list and resend the same on connect
                this.resendOnConnect.getAndSet(true);
            } else {
                // Manual stop: every call on this pipeline fails with the manual-close exception,
                // since failCall ignores the passed exception when manual is true. The collected
                // set lets the loops below remove exactly those calls from the dispatcher-wide
                // maps and the retry queue.
                Set<RealLinkCall> callsToFail = new HashSet<>();
                for (RealLinkCall call : pipeline.callsBySeqId.values()) {
                    pipeline.failCall(call, true, exception);
                    callsToFail.add(call);
                }
                for (RealLinkCall call : pipeline.callsWithoutSeq) {
                    pipeline.failCall(call, true, exception);
                    callsToFail.add(call);
                }
                pipeline.callsBySeqId.clear();
                pipeline.callsWithoutSeq.clear();
                for (Map.Entry<String, RealLinkCall> entry : this.callsBySeqId.entrySet()) {
                    RealLinkCall call = entry.getValue();
                    if (callsToFail.contains(call)) {
                        String seqId = entry.getKey();
                        this.callsBySeqId.remove(seqId);
                        this.removeRetry(call);
                        if (this.options.isQoSEnable()) {
                            // Marking the id keeps a response that still arrives for the failed
                            // call from being reported.
                            this.failedSeqIds.add(seqId);
                        }
                    }
                }
                for (RealLinkCall call : this.callsWithoutSeq) {
                    if (callsToFail.contains(call)) {
                        this.callsWithoutSeq.remove(call);
                        this.removeRetry(call);
                    }
                }
            }
            pipeline.writer.stop();
            pipeline.reader.stop();
        }
        LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher",
                "stopListen...current num:" + (pipeline == null ? -1 : pipeline.index) + ",connState:" + connection.getCurrentState() + ",connection:" + connection
                        + ", pipeline:" + pipeline);
        LoggerFactory.getLogger(this.getId())
                .info("DrariRoCallDispatcher", "stopListen...current pipeline size:" + this.pipelines.size() + ",data:" + this.pipelines);
        // The QoS consumer is stopped, and all pending retries discarded, only when the last
        // pipeline is gone; while other pipelines are listening it keeps running.
        synchronized (this) {
            if (this.pipelines.size() != 0) {
                return;
            }
            if (!(this.qosConsumer == null || !this.options.isQoSEnable())) {
                this.qosConsumer.stop();
                this.qosConsumer = null;
                LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "stopListen...qos consumer stopped.queue size:" + this.retryQueue.size() + ",map size:" + this.retryCalls.size());
                this.retryQueue.clear();
                this.retryCalls.clear();
            }
        }
    }

    /**
     * write thread circle is over
     */
    @Override
    public void writeChannelDead(AbstractLinkChannel conn, CoreException error) {
        conn.onError(error);
        this.stopListen(conn, false, error);
    }

    @Override
    public void writeComplete(AbstractLinkChannel conn, RealLinkCall call) {
        call.sendDataSuccess();
        this.notifyWriteCallSuccess(conn, call);
    }

    /**
     * writing a call failed
     */
    @Override
    public void writeFail(AbstractLinkChannel conn, RealLinkCall call, Throwable t) {
        // A write failure is handled only while the connection still has a pipeline. The call is
        // failed with the write-failure code and then removed from pipeline, dispatcher and retry
        // tracking.
        if (call != null) {
            Pipeline pipeline = this.pipelines.get(conn);
            if (pipeline != null) {
                call.sendDataFail(CoreExceptions.wrap(-1002, t));
                this.removeCall(pipeline.detachSeqId(call), call);
                LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "writeFailed...current call count:" + (this.callsBySeqId.size() + this.callsWithoutSeq.size()));
            }
        }
    }

    /**
     * network connect is created
     */
    public void onConnected(LinkConfig netConfig) {
        synchronized (this) {
            // netConfig must be a CoreLinkClient or the cast throws; the core connection is
            // replaced even when no resend is pending.
            this.coreConnection = ((CoreLinkClient) netConfig).getCoreConnection();
        }
        // Resends happen only after an unexpected pipeline stop. Calls for which shouldSkipRetry
        // is true are not resent, and that covers every call when QoS is off.
        if (this.coreConnection != null && this.resendOnConnect.get()) {
            LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "notifyConnected...current call count:" + (this.callsBySeqId.size() + this.callsWithoutSeq.size()));
            for (Map.Entry<String, RealLinkCall> entry : this.callsBySeqId.entrySet()) {
                RealLinkCall call = entry.getValue();
                if (!this.shouldSkipRetry(call)) {
                    // onSend is false, so a reconnect resend neither creates nor advances a
                    // RetryCall.
                    this.sendCall(this.coreConnection, call, false);
                }
            }
            for (RealLinkCall call : this.callsWithoutSeq) {
                if (!this.shouldSkipRetry(call)) {
                    this.sendCall(this.coreConnection, call, false);
                }
            }
        }
        // Cleared even when nothing was resent, so one unexpected stop triggers at most one resend
        // pass.
        this.resendOnConnect.getAndSet(false);
    }

    public final void sendCall(LinkConnection conn, RealLinkCall call, boolean onSend) {
        if (conn != null && call != null) {
            Pipeline pipeline = this.pipelines.get(conn);
            if (pipeline != null) {
                // The QoS window is started by the first send. A send more than 300000 ms after
                // the start clears failedSeqIds and restarts the window. Example: the window
                // starts at 1000 ms and a send comes at 302000 ms; 301000 > 300000, so the set is
                // emptied.
                if (this.options.isQoSEnable()) {
                    synchronized (this) {
                        if (this.qosWindowStart == 0) {
                            this.qosWindowStart = SystemClock.elapsedRealtime();
                        }
                    }
                    long curTime = SystemClock.elapsedRealtime();
                    if (curTime - this.qosWindowStart > 300000) {
                        this.failedSeqIds.clear();
                        synchronized (this) {
                            this.qosWindowStart = curTime;
                        }
                    }
                }
                LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "send...call:" + call);
                // A finished or canceled call is removed from every map and is not written.
                if (call.isFinished() || call.isCanceled()) {
                    this.removeCall(pipeline.detachSeqId(call), call);
                    return;
                }
                String seqNumber = null;
                // errors while handing the call to the pipeline are ignored; the call is still tracked below
                try {
                    boolean needResponse = call.isNeedResponse();
                    String seqId = call.getSeqId();
                    // A call is keyed by sequence id only when it needs a response and has an id;
                    // otherwise it goes into the set. Sending the same id again overwrites the
                    // earlier map entry.
                    if (!needResponse || TextUtils.isEmpty(seqId)) {
                        pipeline.callsWithoutSeq.add(call);
                    } else {
                        seqNumber = seqId;
                        pipeline.callsBySeqId.put(seqNumber, call);
                    }
                    pipeline.writer.enqueue(call);
                } catch (Throwable e) {
                }
                // Tracked at dispatcher level as well, so the call survives a pipeline replacement
                // and can be resent by onConnected.
                if (!(seqNumber == null || TextUtils.isEmpty(seqNumber))) {
                    this.callsBySeqId.put(seqNumber, call);
                } else {
                    this.callsWithoutSeq.add(call);
                }
                // Retry bookkeeping happens only for first sends and QoS resends, which are the
                // calls made with onSend true.
                if (onSend) {
                    if (this.shouldSkipRetry(call)) {
                        LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "addOrUpdateRetrying...can not retry:" + call);
                    } else {
                        String uuid = call.uuid();
                        RetryCall retryCall = this.retryCalls.get(uuid);
                        LoggerFactory.getLogger(this.getId()).info("DrariRoCallDispatcher", "addOrUpdateRetrying...uuid:" + uuid + ",packet call:" + retryCall);
                        if (retryCall == null) { //first send
                            // The due time is timestamp plus a third of the call's timeout.
                            // Example: a 9000 ms timeout first sent at 10000 ms becomes due at
                            // 13000 ms.
                            retryCall = new RetryCall(call);
                            synchronized (retryCall) {
                                retryCall.timestamp = SystemClock.elapsedRealtime();
                            }
                            this.retryCalls.put(uuid, retryCall);
                            this.retryQueue.add(retryCall);
                        } else { //retry case
                            // Continuing the 9000 ms example: the consumer resends at 13000
                            // (retryTimes 0 to 1, due at 16000) and again at 16000 (1 to 2, due at
                            // 19000). At 19000, resendRetryCall sees 2 and drops the entry, so a
                            // call is written at most three times.
                            if (retryCall.retryTimes < 2) {
                                synchronized (retryCall) {
                                    retryCall.retryTimes += 1;
                                }
                                synchronized (retryCall) {
                                    retryCall.timestamp = SystemClock.elapsedRealtime();
                                }
                                this.retryQueue.add(retryCall);
                            } else {
                                this.retryCalls.remove(call.uuid());
                            }
                        }
                    }
                }
                // The listener hears of the send only after all tracking is in place.
                this.notifyCallSend(conn, call);
            }
        }
    }

    /**
     * Removes the call from the dispatcher-wide map by sequence id. Under QoS it also marks the id
     * in failedSeqIds, but only if a call was still stored there; a null or empty id skips this
     * step. A given call object also leaves the no-sequence set and the retry queue.
     */
    public final void removeCall(String seqNumber, RealLinkCall call) {
        RealLinkCall callWaitingForResponse = null;
        if (!(seqNumber == null || TextUtils.isEmpty(seqNumber))) {
            callWaitingForResponse = this.callsBySeqId.remove(seqNumber);
            if (callWaitingForResponse != null && this.options.isQoSEnable()) {
                this.failedSeqIds.add(seqNumber);
            }
        }
        if (call != null) {
            this.callsWithoutSeq.remove(call);
            this.removeRetry(call);
        }
    }

    /**
     * Runs only under QoS, since retry entries are only created then. Removing the entry from both
     * the map and the queue keeps the consumer from resending the call.
     */
    public final void removeRetry(RealLinkCall call) {
        if (call != null && this.options.isQoSEnable()) {
            String uuId = call.uuid();
            RetryCall retryCall = this.retryCalls.remove(uuId);
            if (retryCall != null) {
                this.retryQueue.remove(retryCall);
            }
        }
    }

    /**
     * Retry applies only under QoS to non-internal calls. DrariRoRequestData decides through
     * isNeedRetry, and any other request data is retried.
     */
    public final boolean shouldSkipRetry(RealLinkCall call) {
        if (this.options.isQoSEnable() && call != null && !call.isInternal()) {
            RequestKey requestData = call.request().getRequestData();
            return !(requestData instanceof DrariRoRequestData ? ((DrariRoRequestData) requestData).isNeedRetry() : true);
        } else {
            return true;
        }
    }

    /**
     * Runs on the QoS thread for each due entry. Below two retries it resends to the current core
     * connection through sendCall with onSend true, which advances the count and requeues the
     * entry. At two it only drops the map entry, ending retries. If that connection is null or has
     * no pipeline, nothing is sent and the entry is not requeued.
     */
    public static void resendRetryCall(CallDispatcher dispatcher, RetryCall retryCall) {
        if (retryCall != null) {
            RealLinkCall linkCall = retryCall.call;
            if (linkCall != null) {
                LoggerFactory.getLogger(dispatcher.getId()).info("DrariRoCallDispatcher", "send by qos.call uuid:" + linkCall.uuid());
            } else {
                LoggerFactory.getLogger(dispatcher.getId()).info("DrariRoCallDispatcher", "send by qos.packet call:" + retryCall.timeout);
            }
            if (retryCall.retryTimes < 2) {
                dispatcher.sendCall(dispatcher.coreConnection, linkCall, true);
            } else if (linkCall != null) {
                dispatcher.retryCalls.remove(linkCall.uuid());
            }
        }
    }

    /**
     * Thread named qos-thread that blocks on the retry queue until the earliest entry is due and
     * hands it to resendRetryCall; startListen creates it and stopListen stops it.
     */
    public static class QosConsumer extends LoopThread {

        public final CallDispatcher dispatcher;

        public QosConsumer(CallDispatcher dispatcher) {
            super("qos-thread");
            this.dispatcher = dispatcher;
        }

        @Override
        public void onLoop() {
            try {
                if (this.dispatcher != null) {
                    CallDispatcher.resendRetryCall(this.dispatcher, this.dispatcher.retryQueue.take());
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Writer and reader threads for one connection, plus the calls sent on it. Both callbacks are
     * the dispatcher itself.
     */
    public static class Pipeline {

        public final int index;
        public final CoreReceiver reader;
        public final CoreSender writer;

        public final ConcurrentHashMap<String, RealLinkCall> callsBySeqId = new ConcurrentHashMap<>();
        public final Set<RealLinkCall> callsWithoutSeq = Collections.newSetFromMap(new ConcurrentHashMap<RealLinkCall, Boolean>());

        public Pipeline(int index, AbstractLinkChannel connection, InputStream inputStream, OutputStream outputStream, ConnectionOptions options, WriteCallback writeCallback, ReadCallback readCallback) {
            this.index = index;
            this.writer = new CoreSender(index, connection, outputStream, options, writeCallback);
            this.reader = new CoreReceiver(index, connection, inputStream, options, readCallback);
        }

        /**
         * Removes the call from this pipeline's maps and returns its sequence id. Returns null
         * when the call needs no response, has no id, or a call on it throws.
         */
        public String detachSeqId(RealLinkCall call) {
            try {
                boolean needResponse = call.isNeedResponse();
                String sequenceNumber = call.getSeqId();
                if (!needResponse || TextUtils.isEmpty(sequenceNumber)) {
                    this.callsWithoutSeq.remove(call);
                    return null;
                }
                try {
                    this.callsBySeqId.remove(sequenceNumber);
                } catch (Throwable e) {
                }
                return sequenceNumber;
            } catch (Throwable th) {
                return null;
            }
        }

        /**
         * A manual close always uses the manual-close exception and discards error; otherwise
         * error is used, or a generic connection-closed exception when error is null.
         */
        public final void failCall(RealLinkCall call, boolean manual, CoreException error) {
            if (call != null) {
                if (manual) {
                    error = new ConnectionClosedByManualException(-1011, "CoreCallDispatcher:connection closed by manual.");
                } else if (error == null) {
                    error = new ConnectionClosedException(-1010, "connection closed.");
                }
                call.failed(error);
            }
        }
    }

    /**
     * Delay-queue entry for one call, due at timestamp plus timeout on the elapsedRealtime clock.
     */
    public static class RetryCall implements Delayed {

        public final RealLinkCall call;
        public final long timeout;
        public long timestamp;
        public volatile int retryTimes = 0;

        public RetryCall(RealLinkCall call) {
            this.call = call;
            // Example: a 9000 ms call timeout gives 3000. Integer division drops the remainder, so
            // 10 gives 3.
            this.timeout = call.getTimeout() / 3;
        }

        @Override
        public int compareTo(Delayed delayed) {
            // Orders entries by remaining delay, so the entry due soonest is at the head of the
            // queue.
            return (int) (getDelay(TimeUnit.MILLISECONDS) - delayed.getDelay(TimeUnit.MILLISECONDS));
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Negative once the entry is due, which is when DelayQueue.take releases it.
            return unit.convert((this.timestamp + this.timeout) - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
        }

        @Override
        public String toString() {
            return "PacketCall{call uuid=" + this.call.uuid() + ", timeout=" + this.timeout + ", timestamp=" + this.timestamp + ", retryTimes=" + this.retryTimes + "}";
        }

    }

}
