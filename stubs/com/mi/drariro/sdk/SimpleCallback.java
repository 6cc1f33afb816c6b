package com.mi.drariro.sdk;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

/** Stand-in for the drariro link SDK's callback that is told the request packet rather than the call. */
public abstract class SimpleCallback implements Callback {
    public abstract void onFailure(PacketData request, ResponseException e);

    public abstract void onResponse(PacketData request, PacketData response);

    @Override
    public final void onFailure(Call call, ResponseException e) {
        onFailure(call.request(), e);
    }

    @Override
    public final void onResponse(Call call, PacketData response) {
        onResponse(call.request(), response);
    }
}
