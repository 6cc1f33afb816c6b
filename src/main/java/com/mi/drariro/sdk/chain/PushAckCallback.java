package com.mi.drariro.sdk.chain;

import logging.LoggerFactory;
import api.Call;
import api.Callback;
import api.Response;
import com.mi.drariro.core.exception.CoreException;

/**
 * The push acknowledgement result is only logged at debug level. A failure is not retried here.
 */
public class PushAckCallback
implements Callback {
    public final RealLinkClient client;

    public PushAckCallback(RealLinkClient realLinkClient) {
        this.client = realLinkClient;
    }

    @Override
    public void onFailure(Call call, CoreException coreException) {
        LoggerFactory.get(this.client.getId()).debug("RealLinkClient", "send push ack onFailure:" + coreException);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoggerFactory.get(this.client.getId()).debug("RealLinkClient", "send push ack success...");
    }
}
