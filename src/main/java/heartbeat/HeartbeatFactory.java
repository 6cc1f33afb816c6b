package heartbeat;

import api.CoreLinkClient;
import api.HeartbeatProvider;

/** The drariro link's maker of a client's long-connection heartbeat engine. */
public interface HeartbeatFactory {
    HeartbeatStrategy create(CoreLinkClient client, HeartbeatProvider provider, HeartbeatDeadListener deadListener);
}
