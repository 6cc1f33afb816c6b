/*
 * Stand-in for the drariro link SDK's account events (the SDK's core is not in the tree): the link asks for a
 * service token, reports an expired one, an invalid packet, a kick by the server, or an update to check.
 */
package com.mi.drariro.sdk.client;

public interface IEventListener {
    void onEventGetServiceToken();

    void onEventInvalidPacket();

    void onEventKickedByServer(int type, long time, String reason);

    void onEventServiceTokenExpired();

    void onEventShouldCheckUpdate();
}
