/*
 * Stream event callbacks keyed by connection id and short stream id: stream open and close,
 * received data, and a send's success or failure with its length and attachment.
 */
package com.xiaomi.mimc.xmdtransceiver;

public interface StreamHandler {
    void handleCloseStream(long connId, short streamId);

    void handleNewStream(long connId, short streamId);

    void handleRecvStreamData(long connId, short streamId, int len, byte[] data);

    void handleSendStreamDataSucc(long connId, short streamId, int len, Object attachment);

    void handleSendStreamDataFail(long connId, short streamId, int len, Object attachment);
}
