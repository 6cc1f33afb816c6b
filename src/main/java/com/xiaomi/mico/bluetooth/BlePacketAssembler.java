/*
 * Rebuilds one message from BLE packets that arrive in order and are numbered. The first byte of
 * each packet gives that packet's index and the last index; the rest of the packet is appended to
 * a 1024-byte buffer. The filled part of the buffer is then read as raw bytes, as text, or through
 * Base64Util.encode.
 */
package com.xiaomi.mico.bluetooth;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import com.xiaomi.mico.common.util.Base64Util;

import logging.Logger;
import logging.Loggers;

public class BlePacketAssembler {
    private static final Logger log = Loggers.forTag("MICO.ble").build();

    public ByteBuffer buffer = ByteBuffer.allocate(1024);
    private int currentIndex = -1;
    private int dataLength = 0;
    private int totalCount;

    // The low nibble of the first byte is the packet index, the high nibble the last index.
    public boolean appendPacket(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return false;
        }
        int index = packet[0] & 0x0F;
        // Index 0 starts a new message and drops any partial one. For example, first byte 0x20
        // means index 0 with last index 2, so three packets are expected.
        if (index == 0) {
            currentIndex = -1;
            totalCount = (packet[0] & 0xF0) >> 4;
            dataLength = 0;
            ((Buffer) buffer).clear();
        }
        log.trace("current:%d, index:%d, total:%d", this.currentIndex, index, totalCount);
        // Out-of-order, repeated or past-the-last packets are rejected, as are payloads too big
        // for the remaining buffer space; rejection leaves all state unchanged.
        if ((currentIndex + 1 == index) && (index <= totalCount)
                && (packet.length - 1 <= buffer.remaining())) {
            currentIndex = index;
        } else return false;
        buffer.put(Arrays.copyOfRange(packet, 1, packet.length));
        dataLength += packet.length - 1;
        return true;
    }

    public void reset() {
        ((Buffer) buffer).clear();
    }

    public String getHexString() {
        return Base64Util.encode(getBytes());
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(buffer.array(), 0, dataLength);
    }

    public String getString() {
        return new String(getBytes());
    }

    public boolean isComplete() {
        return totalCount == currentIndex;
    }
}
