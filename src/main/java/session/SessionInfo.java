package session;

import java.util.UUID;

/**
 * Ids of this run of the app, sent with DNS queries and events.
 */
public class SessionInfo {
    public static final String deviceId = UUID.randomUUID().toString();
    public static final String trackId = UUID.randomUUID().toString();
}
