package com.mi.drariro.sdk.link;

import com.mi.drariro.sdk.chain.RealLinkClient;

/** The link's hold on its link clients' events. */
public final class LinkManager {
    private LinkManager() {
    }

    /** A link client's listener that is also told when the handshake of a new connection fails. */
    public abstract static class ManagedLinkListener extends RealLinkClient.RealLinkListener {
        public abstract void onHandshakeFail(String reason);
    }
}
