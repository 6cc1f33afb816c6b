package com.mi.drariro.sdk.chain;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.ConnectionState;

/** Told each response packet of the link client's calls, with the session it was sent in. */
public interface ClientLifecycle {
    void onPacketResult(PacketData result, ConnectionState session);
}
