/*
 * Callbacks for connection events keyed by connection id: create success or failure with its
 * attachment, close with a code, new incoming connection, and peer address change.
 */
package com.xiaomi.mimc.xmdtransceiver;

public interface ConnectionHandler {
    void handleCreateConnSucc(long connId, Object attachment);

    void handleCreateConnFail(long connId, Object attachment);

    void handleCloseConn(long connId, int code);

    void handleNewConn(long connId, byte[] uuid);

    void handleConnIpChange(long connId, String ip, int port);
}
