package heartbeat;

/** Stand-in for the drariro link SDK's long-connection heartbeat engine (the SDK's core is not in the tree). */
public interface HeartbeatStrategy {
    void startHeartbeatEngine();

    void stopHeartbeatEngine();

    /** Sends one heartbeat now. */
    void heartbeat();

    boolean isHeartbeatTimeout();
}
