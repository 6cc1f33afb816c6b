/*
 * Static helpers that turn shorts, ints and longs into byte arrays and back, write bytes as
 * lowercase hex and give an MD5 hex digest. The byte order differs between helpers: shortToBytes,
 * shortsToBytes and bytesToShort are little-endian, while intToBytes and bytesToLong are
 * big-endian.
 */
package com.xiaomi.mico.bluetooth;

import app.diagnostics.LogChannels;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class ByteUtil {
    /**
     * Little-endian: bytes[0] is the low byte, so {0x34, 0x12} gives 0x1234. Only the first two
     * bytes are read.
     */
    static short bytesToShort(byte[] bytes) {
        ByteBuffer b = ByteBuffer.allocate(2);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(bytes[0]);
        b.put(bytes[1]);
        return b.getShort(0);
    }

    /**
     * 字节数组转换成16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Returns null, not "", for a null or empty array. Single-digit values are zero-padded, so
        // 0x0a gives "0a".
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (byte aByte : bytes) {
                String s = Integer.toHexString(aByte & 0xff);
                if (s.length() < 2) {
                    sb.append(0);
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Big-endian, the ByteBuffer default. It needs exactly 8 bytes: fewer makes getLong underflow
     * past the flipped limit, and more overflow the put.
     */
    static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes, 0, bytes.length);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    /**
     * The result is 32 lowercase hex chars, or "" if the MD5 algorithm is unavailable.
     */
    public static String md5Hex(byte[] data) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogChannels.bleLogger.error("ByteArrayUtil computeMd5OfByteArray", e);
        }
        return "";
    }

    private static String toHexString(byte[] data) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            final int b = data[i] & 0xff;
            sb.append(HEX_DIGITS[b >>> 4]);
            sb.append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Each short is written low byte first, so [0x1234] gives {0x34, 0x12}.
     */
    public static byte[] shortsToBytes(List<Short> values) {
        ByteBuffer bb = ByteBuffer.allocate(2 * values.size());
        for (short s : values) {
            bb.put(ByteUtil.shortToBytes(s));
        }
        return bb.array();
    }

    /**
     * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
     */
    static byte[] intToBytes(int sourceData) {
        byte[] target = new byte[4];
        target[0] = (byte) ((sourceData >> 24) & 0xff);
        target[1] = (byte) ((sourceData >> 16) & 0xff);
        target[2] = (byte) ((sourceData >> 8) & 0xff);
        target[3] = (byte) (sourceData & 0xff);
        return target;
    }

    public static byte[] shortToBytes(short sourceData) {
        byte[] target = new byte[2];
        target[0] = (byte) (sourceData & 0xff);
        target[1] = (byte) ((sourceData >> 8) & 0xff);
        return target;
    }
}
