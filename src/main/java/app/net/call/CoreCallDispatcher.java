/*
 * Sends calls over a channel and matches replies to them. send records each call that needs a
 * reply in pendingCalls under its seqId and queues it on the sender thread. The reader and writer
 * threads report back through readComplete, readFail, writeComplete and writeFail. A packet whose
 * seqId finds a pending call removes and completes that call; other packets go to the read-call
 * notifications. startListen creates the sender and receiver for a channel's streams. stopListen
 * stops them and fails every call still pending, and it also runs when either thread reports its
 * channel dead.
 */
package app.net.call;

import android.text.TextUtils;

import api.Call2;
import api.Request;

import app.channel.CoreReceiver;
import app.channel.CoreSender;
import logging.LoggerFactory;
import app.util.CoreExceptions;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AbstractLinkConnection的具体实现
 *
 */
public class CoreCallDispatcher extends AbstractLinkConnection {

    /**
     * Entries are added only in send and removed by a read result, writeFail, finish or
     * stopListen. ConcurrentHashMap lets stopListen remove entries while looping over its key set
     * without throwing.
     */
    public final Map<String/*seqId*/, RealLinkCall> pendingCalls;
    public CoreSender writeThread;
    public CoreReceiver readThread;

    public CoreCallDispatcher(ConnectionOptions connectionOptions) {
        super(connectionOptions);
        this.pendingCalls = new ConcurrentHashMap<>();
    }

    @Override
    public void stopListen(AbstractLinkChannel channel, boolean manual, CoreException error) {
        LoggerFactory.getLogger(getId()).info("CoreCallDispatcher", "stopListen...isManual:%b,error:%s", manual, error.toString());
        CoreSender writer;
        CoreReceiver reader;
        // The fields are taken and cleared under the lock, so when two dead-channel reports race,
        // only one caller gets non-null threads to stop.
        synchronized (this) {
            writer = writeThread;
            writeThread = null;
            reader = readThread;
            readThread = null;
        }
        if (writer != null) {
            writer.stop();
        }

        if (reader != null) {
            reader.stop();
        }

        //尝试通知还未完成发送，或者没有收到回复包的所有请求，告知已经断开
        Collection<String> pendingCallsCache = pendingCalls.keySet();
        // Every pending call is removed from the map and failed once. On a manual close, the
        // given error is replaced by ConnectionClosedByManualException.
        for (String pendingSeqId : pendingCallsCache) {
            RealLinkCall call = pendingCalls.remove(pendingSeqId);
            if (call != null) {
                call.failed(manual ?
                        new ConnectionClosedByManualException(-1011, "CoreCallDispatcher:connection closed by manual.")
                        : error);
            }
        }
    }

    @Override
    public void readFail(AbstractLinkChannel channel, String seqId, Exception e, long sc, long rc) {
        // Read failures use code -1001, the same code CallServerInterceptor uses for reply
        // failures.
        com.mi.drariro.core.exception.CoreException fail = CoreExceptions.toCoreException(-1001, e);
        //开始实施回调
        if (!TextUtils.isEmpty(seqId)) {
            // The call is removed before it is completed, so a later packet with the same seqId is
            // treated as having no pending call.
            RealLinkCall call = pendingCalls.remove(seqId);
            if (call != null) {
                call.receiveDataFail(fail);
                notifyResponseFail(channel, seqId, fail);
                return;
            }
        }
        //可能是没有要回复的包。
        notifyReadCallFail(channel, seqId, fail);
    }

    @Override
    public void readComplete(AbstractLinkChannel channel, String seqId, byte[] header, byte[] body, long sc, long rc) {
        //开始实施回调
        if (!TextUtils.isEmpty(seqId)) {
            RealLinkCall call = pendingCalls.remove(seqId);
            if (call != null) {
                //这里交给调用端代码来处理回调方式
                call.receiveData(new api.Response(seqId, header, body, true), sc, rc);
                notifyResponseSuccess(channel, seqId, header, body);
                return;
            }
        }
        //可能是没有要回复的包。
        notifyReadCallSuccess(channel, seqId, header, body);
    }

    /**
     * A successful send leaves the call in pendingCalls, since its reply may still be expected.
     */
    @Override
    public void writeComplete(AbstractLinkChannel channel, RealLinkCall call) {
        //通知已经发送回掉
        call.sendDataSuccess();
        notifyWriteCallSuccess(channel, call);
    }

    @Override
    public void writeFail(AbstractLinkChannel channel, RealLinkCall call, Throwable e) {
        com.mi.drariro.core.exception.CoreException fail = CoreExceptions.toCoreException(-1002, e);
        call.sendDataFail(fail);
        //提前在调用前cache了，需要remove掉
        removeCall(call);
    }

    @Override
    public void readChannelDead(AbstractLinkChannel channel, CoreException e) {
        // stopListen runs with manual set to false, so pending calls are failed with this same
        // error.
        channel.onError(e);
        stopListen(channel, false, e);
    }

    @Override
    public void writeChannelDead(AbstractLinkChannel channel, com.mi.drariro.core.exception.CoreException e) {
        channel.onError(e);
        stopListen(channel, false, e);
    }

    @Override
    public void send(LinkConnection exchange, RealLinkCall call) {
        // Caching errors are only logged; the call is still queued and the send is still notified.
        try {
            final Request request = call.request();
            boolean needResponse = request.isNeedResponse();
            RequestKey requestData = request.getRequestData();
            String seqId = requestData == null ? null : requestData.getSeqId();
            //首先查看是否是必须要返回的，如果需要，那么就cache起来
            if (needResponse && !TextUtils.isEmpty(seqId)) {
                pendingCalls.put(seqId, call);
            }
        } catch (Throwable e) {
            LoggerFactory.getLogger(this.getId()).error("CoreCallDispatcher", "CoreCallDispatcher cacheCall error:%s", e.toString());
        }
        if (call != null) {
            call.resetReceiveData();
        }
        //将要发送的数据加到待发送队列中
        CoreSender sender = writeThread;
        if (sender != null) {
            sender.enqueue(call);
        }
        notifyCallSend(exchange, call);
    }

    @Override
    public void startListen(AbstractLinkChannel channel, InputStream in, OutputStream out) {
        //监听读写线程
        int counter = getSendAndReceiverCounter().getAndIncrement();
        writeThread = new CoreSender(counter, channel, out, getConnectionOptions(), this);
        readThread = new CoreReceiver(counter, channel, in, getConnectionOptions(), this);

        writeThread.start();
        readThread.start();
    }

    @Override
    public void finish(LinkConnection exchange, RealLinkCall call) {
        removeCall(call);
    }

    /**
     * Recomputes the seqId the same way send does, so it removes only what send could have cached.
     * Any exception from reading the request is ignored.
     */
    public final void removeCall(Call2 call) {
        if (call != null) {
            try {
                final Request request = call.request();
                boolean needResponse = request.isNeedResponse();
                RequestKey requestData = request.getRequestData();
                String seqId = requestData == null ? null : requestData.getSeqId();
                if (needResponse && !TextUtils.isEmpty(seqId)) {
                    pendingCalls.remove(seqId);
                }
            } catch (Throwable ignored) {

            }
        }
    }
}
