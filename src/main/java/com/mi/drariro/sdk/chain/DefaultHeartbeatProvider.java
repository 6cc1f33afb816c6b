/*
 * Supplies heartbeat requests built by RequestBuilder for the stored connection id, and accepts
 * every heartbeat response, since getHeartResponse returns true without reading it.
 */
package com.mi.drariro.sdk.chain;

import api.CoreLinkClient;
import api.HeartbeatProvider;
import api.Response;

import app.net.call.RequestKey;

import com.mi.drariro.sdk.data.RequestBuilder;

public class DefaultHeartbeatProvider implements HeartbeatProvider {

    public final int connectionId;

    public DefaultHeartbeatProvider(int connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public boolean getHeartResponse(CoreLinkClient coreLinkClient, Response response) {
        return true;
    }

    @Override
    public RequestKey getHeartbeatData(CoreLinkClient coreLinkClient) {
        return RequestBuilder.createHeartBeat(coreLinkClient, this.connectionId);
    }

}
