package app.heartbeat;

import com.mi.drariro.core.exception.ConnectionClosedByShortException;

import heartbeat.HeartbeatDeadListener;
import heartbeat.ShortHeartbeatStrategy;

/**
 * Stand-in for the drariro link SDK's base of the short-connection keep-alive (the SDK's core is
 * not in the tree): holds the link id, the keep-alive time and the dead listener, and tells that
 * listener the short connection is over.
 */
public abstract class BaseHeartbeatStrategy implements ShortHeartbeatStrategy {
    private final int id;
    public final int shortKeepAlive;
    private volatile HeartbeatDeadListener deadListener;

    public BaseHeartbeatStrategy(int id, int shortKeepAlive) {
        this.id = id;
        this.shortKeepAlive = shortKeepAlive;
    }

    public int getId() {
        return id;
    }

    @Override
    public void setHeartbeatDeadListener(HeartbeatDeadListener listener) {
        this.deadListener = listener;
    }

    public void notifyHeartbeatDead() {
        HeartbeatDeadListener listener = deadListener;
        if (listener != null) {
            listener.onHeartbeatDead(new ConnectionClosedByShortException(-1017,
                    "short connection idle for " + shortKeepAlive + " ms."));
        }
    }
}
