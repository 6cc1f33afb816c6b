package com.mi.drariro.sdk;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

/** Stand-in for the drariro link SDK's call: one request packet, sent once, synchronously or with a callback. */
public interface Call {
    PacketData request();

    PacketData execute() throws ResponseException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();

    boolean isExecuted();
}
