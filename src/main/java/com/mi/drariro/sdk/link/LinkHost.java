package com.mi.drariro.sdk.link;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.sdk.chain.RealLinkClient;

import java.io.IOException;

/** Told by the link when a connection is up (1 by real name, 2 as a channel) or down. */
public interface LinkHost {
    void onConnected(RealLinkClient client, int signalingCmd);

    void onDisconnected(boolean byClient, boolean willReConnect, NetState connectedNetState, IOException e);
}
