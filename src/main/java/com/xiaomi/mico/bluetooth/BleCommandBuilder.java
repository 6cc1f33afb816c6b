/*
 * Builds the outgoing byte frames for the Bluetooth setup transfer. Each frame starts with an
 * opcode group byte and a command byte. Most frames are only those two bytes; the rest add a
 * payload after them, such as probe filler, an MTU value, an error byte, missing segment numbers
 * or a package number.
 */
package com.xiaomi.mico.bluetooth;

import java.util.List;

abstract class BleCommandBuilder {

    /**
     * Allocates a zero-filled array and sets only the two header bytes, keeping the low 8 bits of
     * each int. Callers fill any bytes from index 2 on.
     */
    private static byte[] buildPacket(int length, int commandGroup, int commandCode) {
        byte[] result = new byte[length];
        result[0] = ((Integer) commandGroup).byteValue(); // OPCodeGroup
        result[1] = ((Integer) commandCode).byteValue(); // OPCodeCommand
        return result;
    }

    static byte[] buildCapabilityRequest() {
        return buildPacket(2, 1, 0);
    }

    static byte[] buildResumeRequest() {
        return buildPacket(2, 1, 5);
    }

    static byte[] buildMtuDetect() {
        return buildMtuDetectWith(20);
    }

    /**
     * The frame is realMtuSize bytes long, and every byte after the header holds realMtuSize
     * itself. For example, 20 gives 18 bytes of value 20. A size below 2 throws while the header
     * is written.
     */
    static byte[] buildMtuDetectWith(int realMtuSize) {
        final int totalLength = realMtuSize;
        byte[] result = buildPacket(totalLength, 2, 2);
        byte emptyByte = Integer.valueOf(realMtuSize).byteValue();
        for (int i = 2; i < totalLength; i++) {
            result[i] = emptyByte;
        }
        return result;
    }

    /**
     * 构建一个格式为[2,1,1,mtuSize,15]的数组传送过去.
     */
    static byte[] buildMtuReport(int mtuSize) {
        final int totalLength = 5;
        byte[] result = new byte[totalLength];
        result[0] = 2;
        result[1] = 1;
        result[2] = 1;
        result[3] = Integer.valueOf(mtuSize).byteValue();
        result[4] = 15;
        return result;
    }

    static byte[] buildTransSuccess() {
        return buildPacket(2, 4, 0);
    }

    static byte[] buildPendingCmd() {
        return buildPacket(2, 1, 4);
    }

    static byte[] buildSegmentAck() {
        return buildPacket(2, 6, 0);
    }

    static byte[] buildSegmentFailure() {
        byte[] result = buildPacket(3, 6, 1);
        result[2] = (byte) 0xFF;
        return result;
    }

    /**
     * 格式 [6, 2, miss_1, miss_2, ...], 每个丢失的分片序号占2个字节, 发送回去请求重传
     */
    static byte[] buildLossList(List<Short> indexList) {
        // The frame is two header bytes plus two per index, so three lost indexes give an 8-byte
        // frame. The packed indexes are copied in from offset 2.
        byte[] result = buildPacket(2 + 2 * indexList.size(), 6, 2);
        byte[] indexBytes = ByteUtil.shortsToBytes(indexList);
        System.arraycopy(indexBytes, 0, result, 2, indexBytes.length);
        return result;
    }

    static byte[] buildPackageReady() {
        return buildPacket(2, 4, 2);
    }

    static byte[] buildPackageNumAck(int packageNum) {
        byte[] result = buildPacket(4, 4, 5);
        // The number goes back in the speaker's own order, a little-endian short (see handlePackageNumCmd).
        System.arraycopy(ByteUtil.shortToBytes((short) packageNum), 0, result, 2, 2);
        return result;
    }
}
