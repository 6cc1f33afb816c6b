/*
 * Implements Callback2 for sending a push acknowledgement and only logs the outcome at debug
 * level. The log entry goes to the logger for the owning client's id.
 */
package com.mi.drariro.sdk.chain;

import logging.LoggerFactory;
import api.Call2;
import api.Callback2;
import api.Response;
import com.mi.drariro.core.exception.CoreException;

public class PushAckCallback
implements Callback2 {
    /**
     * Read on each callback to choose the per-client logger by id.
     */
    public final RealLinkClient client;

    public PushAckCallback(RealLinkClient realLinkClient) {
        this.client = realLinkClient;
    }

    @Override
    public void onFailure(Call2 call, CoreException coreException) {
        LoggerFactory.get(this.client.getId()).debug("RealLinkClient", "send push ack onFailure:" + coreException);
    }

    @Override
    public void onResponse(Call2 call, Response response) {
        LoggerFactory.get(this.client.getId()).debug("RealLinkClient", "send push ack success...");
    }
}
