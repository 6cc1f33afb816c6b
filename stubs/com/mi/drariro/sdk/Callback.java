package com.mi.drariro.sdk;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

/** Stand-in for the drariro link SDK's call callback: the response packet or the failure. */
public interface Callback {
    void onFailure(Call call, ResponseException e);

    void onResponse(Call call, PacketData response);
}
