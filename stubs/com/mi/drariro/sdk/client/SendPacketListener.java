package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.aidl.PacketData;

/** Stand-in for the drariro link SDK's send callback: the response packet, or the error code and message. */
public interface SendPacketListener {
    void onResponse(PacketData response);

    void onFailed(int errorCode, String message);
}
