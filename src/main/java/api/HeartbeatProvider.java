/*
 * Supplies heartbeat request data for a CoreLinkClient and returns a boolean verdict on a received
 * Response.
 */
package api;

import app.net.call.RequestKey;

public interface HeartbeatProvider {
    RequestKey getHeartbeatData(CoreLinkClient client);

    boolean getHeartResponse(CoreLinkClient client, Response data);
}
