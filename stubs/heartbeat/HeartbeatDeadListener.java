package heartbeat;

import com.mi.drariro.core.exception.CoreException;

/** Stand-in for the drariro link SDK's callback: the heartbeat found the connection dead. */
public interface HeartbeatDeadListener {
    void onHeartbeatDead(CoreException e);
}
