/*
 * A link call that also carries a connection state. ConnectWaitInterceptor fills this state if it
 * is null, and PacketEncoder and ResponseInterceptor use it in preference to the connection's own
 * state.
 */
package com.mi.drariro.sdk.chain;

import api.LinkConfig;
import api.Request;
import app.net.call.RealLinkCall;
import com.mi.drariro.sdk.client.ConnectionState;

public class PendingRequest extends RealLinkCall {

    public ConnectionState connectionState;

    public PendingRequest(LinkConfig client, Request request, boolean forWebSocket, ConnectionState connectionState) {
        super(client, request, forWebSocket);
        this.connectionState = connectionState;
    }
}
