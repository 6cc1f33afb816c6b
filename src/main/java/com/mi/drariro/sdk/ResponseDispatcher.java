/*
 * Runnable that RealCall posts to its callback handler to pass a parsed reply packet and its
 * connection state to the call's connection. Only connections that implement ClientLifecycle are
 * notified; for any other connection run does nothing.
 */
package com.mi.drariro.sdk;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.chain.ClientLifecycle;
import com.mi.drariro.sdk.client.ConnectionState;

import api.LinkConfig;

/**
 * 分发响应
 */
public class ResponseDispatcher implements Runnable {
    public final RealCall call;
    public final PacketData packetData;
    /**
     * Null when RealCall's engine callback was not a PendingRequest.
     */
    public final ConnectionState responseInfo;

    public ResponseDispatcher(RealCall call, PacketData packetData, ConnectionState info) {
        this.call = call;
        this.packetData = packetData;
        this.responseInfo = info;
    }

    @Override
    public void run() {
        LinkConfig connection = call.connection;
        if(connection instanceof ClientLifecycle) {
            ((ClientLifecycle)connection).onPacketResult(packetData, responseInfo);
        }
    }
}
