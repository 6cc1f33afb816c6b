package model;

import com.xiaomi.channel.welritec.model.PeerInfo;

/** A device or user bound to the signed-in account, as the bind lookup lists it: who it is and whether it can be called. */
public class CallParticipant {
    private final PeerInfo peerInfo;
    private final boolean online;
    private final boolean logoff;

    public CallParticipant(PeerInfo peerInfo, boolean online, boolean logoff) {
        this.peerInfo = peerInfo;
        this.online = online;
        this.logoff = logoff;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isLogoff() {
        return logoff;
    }
}
