/*
 * Stand-in for the drariro link SDK's callback for packets answering or sent by the link server (the SDK's
 * core is not in the tree).
 */
package com.mi.drariro.sdk.callback;

import com.mi.drariro.sdk.aidl.PacketData;

public interface OnPacketReceivedListener {
    void onPacketReceived(PacketData packetData);
}
