/*
 * Base for the call stage of a connection. It holds the connection's options and id, a shared
 * send/receive counter, and one CallStateListener that receives per-call events. Subclasses drive
 * the read and write callbacks and report progress through the notify methods. Each notify method
 * passes the event to the listener only when one was registered through setOnCallEventListener,
 * and otherwise drops it. The connection argument of every notify method is not used here. Events
 * are identified by the RealLinkCall or by its seqId string.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

import app.channel.ChannelListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * drariro 核心连接抽象层.
 * drariro core connection class.
 */
public abstract class AbstractLinkConnection implements CallStage, ChannelListener, ReadCallback, WriteCallback {
    /**
     * Returned by reference from getSendAndReceiverCounter, so every caller updates this same
     * counter.
     */
    private final AtomicInteger mSendAndReceiverCounter = new AtomicInteger(0);
    private final ConnectionOptions connectionOptions;
    private final int id;
    /**
     * 状态监听器.
     */
    private CallStateListener callEventListener;

    public AbstractLinkConnection(ConnectionOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
        // Cached at construction, so getId does not have to go through the options object.
        this.id = connectionOptions.getId();
    }

    public ConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }

    public int getId() {
        return id;
    }

    /**
     * 每次请求动作下,请求发送和响应接收计数器.
     */
    public AtomicInteger getSendAndReceiverCounter() {
        return mSendAndReceiverCounter;
    }

    public void notifyCallSend(LinkConnection connection, RealLinkCall call) {
        CallStateListener callEventListener = this.callEventListener;
        // A null call is ignored here. The other notify methods pass on whatever they receive,
        // including a null call in notifyWriteCallSuccess.
        if (callEventListener != null && call != null) {
            callEventListener.onSend(call);
        }
    }

    public void notifyReadCallFail(LinkConnection connection, String seqId, CoreException exception) {
        CallStateListener callEventListener = this.callEventListener;
        if (callEventListener != null) {
            callEventListener.onReadFailed(seqId, exception);
        }
    }

    public void notifyReadCallSuccess(LinkConnection connection, String seqId, byte[] headerData, byte[] bodyData) {
        CallStateListener callEventListener = this.callEventListener;
        if (callEventListener != null) {
            callEventListener.onReadSuccess(seqId, headerData, bodyData);
        }
    }

    public void notifyResponseFail(LinkConnection connection, String seqId, CoreException exception) {
        CallStateListener callEventListener = this.callEventListener;
        if (callEventListener != null) {
            callEventListener.onResponseFailed(seqId, exception);
        }
    }

    public void notifyResponseSuccess(LinkConnection connection, String seqId, byte[] headerData, byte[] bodyData) {
        CallStateListener callEventListener = this.callEventListener;
        if (callEventListener != null) {
            callEventListener.onResponseSuccess(seqId, headerData, bodyData);
        }
    }

    public void notifyWriteCallSuccess(LinkConnection connection, RealLinkCall call) {
        CallStateListener callEventListener = this.callEventListener;
        if (callEventListener != null) {
            callEventListener.onWriteSuccess(call);
        }
    }

    @Override
    public void setOnCallEventListener(LinkConnection connection, CallStateListener listener) {
        // Replaces any earlier listener, because only one is kept. The connection argument is
        // ignored.
        this.callEventListener = listener;
    }
}
