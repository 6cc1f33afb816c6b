/*
 * Receives a packet buffer together with an offset into it.
 */
package com.tutk;

public interface PacketCallback {
    void onPacket(byte[] packet, int offset);
}
