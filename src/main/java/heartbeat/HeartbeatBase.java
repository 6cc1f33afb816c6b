package heartbeat;

import com.mi.drariro.core.exception.CoreException;

import api.CoreLinkClient;
import api.HeartbeatProvider;

/**
 * The base of a link client's long-connection heartbeat: the client it beats for, the provider of
 * the heartbeat packets, and the listener told when the connection is found dead. It beats only
 * while its client is connected over a long connection.
 */
public abstract class HeartbeatBase implements HeartbeatStrategy {
    protected final CoreLinkClient mCoreLinkClient;
    protected final HeartbeatProvider mHeartBeatProtocol;
    private final HeartbeatDeadListener deadListener;

    public HeartbeatBase(CoreLinkClient client, HeartbeatProvider provider, HeartbeatDeadListener deadListener) {
        this.mCoreLinkClient = client;
        this.mHeartBeatProtocol = provider;
        this.deadListener = deadListener;
    }

    public int getId() {
        return mCoreLinkClient.getId();
    }

    public boolean canHeartbeat() {
        return mCoreLinkClient.isConnected() && mCoreLinkClient.isLongConnection();
    }

    public void notifyHeartbeatDead(CoreException e) {
        if (deadListener != null) {
            deadListener.onHeartbeatDead(e);
        }
    }
}
