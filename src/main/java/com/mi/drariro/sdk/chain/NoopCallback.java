/*
 * Implements Callback2 with failure and response handlers that do nothing. The RealLinkClient
 * passed to the constructor is accepted but not kept.
 */
package com.mi.drariro.sdk.chain;

import api.Call2;
import api.Callback2;
import api.Response;
import com.mi.drariro.core.exception.CoreException;

public class NoopCallback
implements Callback2 {
    public NoopCallback(RealLinkClient realLinkClient) {
    }

    @Override
    public void onFailure(Call2 call, CoreException coreException) {
    }

    @Override
    public void onResponse(Call2 call, Response response) {
    }
}
