/*
 * Stand-in for the drariro link SDK's callback for packets the link server pushes (the SDK's core is not in
 * the tree).
 */
package com.mi.drariro.sdk.callback;

import com.mi.drariro.sdk.aidl.PacketData;

public interface OnPushReceivedListener {
    void onPushReceived(PacketData packetData);
}
