package heartbeat;

/**
 * Stand-in for the drariro link SDK's short-connection keep-alive (the SDK's core is not in the
 * tree): each call resets its timer, and when no call comes for the keep-alive time it tells its
 * dead listener, which closes the short connection.
 */
public interface ShortHeartbeatStrategy {
    void startHeartbeatEngine();

    void stopHeartbeatEngine();

    void resetDeadTimer();

    boolean isHeartbeatTimeout();

    void setHeartbeatDeadListener(HeartbeatDeadListener listener);
}
