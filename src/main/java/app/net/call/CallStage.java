package app.net.call;

/**
 * Implemented by AbstractLinkConnection, which also receives the read and write callbacks.
 */
public interface CallStage {
    /**
     * 真正发送请求.
     * send data.
     */
    void send(LinkConnection connection, RealLinkCall call);

    /**
     * 结束发送.
     * finish send data.
     */
    void finish(LinkConnection connection, RealLinkCall call);

    /**
     * 注册调用事件监听.
     */
    void setOnCallEventListener(LinkConnection connection, CallStateListener listener);
}
