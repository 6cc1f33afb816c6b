/*
 * Stand-in for the drariro link SDK's listener for packets the link server pushes (the SDK's core is not in the
 * tree).
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.aidl.PacketData;

public interface IPushPacketListener {
    void onReceive(PacketData packet);
}
