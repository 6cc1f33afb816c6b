/*
 * Stand-in for the drariro link SDK's listener for the packets that reach the client (the SDK's core is not in
 * the tree); the client compat classes hand them on as a list.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.aidl.PacketData;

import java.util.List;

public interface IPacketListener {
    void onReceive(List<PacketData> packets);
}
