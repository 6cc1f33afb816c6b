package com.mi.drariro.sdk.chain;

import api.Call;
import api.Callback;
import api.Response;
import com.mi.drariro.core.exception.CoreException;

/**
 * Both results are discarded; the client argument is not kept.
 */
public class NoopCallback
implements Callback {
    public NoopCallback(RealLinkClient realLinkClient) {
    }

    @Override
    public void onFailure(Call call, CoreException coreException) {
    }

    @Override
    public void onResponse(Call call, Response response) {
    }
}
