/*
 * Receives a raw datagram with the sender's IP, port and an offset into the data.
 */
package com.xiaomi.mimc.xmdtransceiver;

public interface DatagramHandler {
    void handleRecvDatagram(String ip, int port, byte[] datagram, int offset);
}
