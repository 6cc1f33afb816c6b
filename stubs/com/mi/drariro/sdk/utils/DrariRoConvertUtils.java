package com.mi.drariro.sdk.utils;

/** Stand-in for the drariro link SDK's byte helpers (the SDK's core is not in the tree). */
public final class DrariRoConvertUtils {
    private DrariRoConvertUtils() {
    }

    /** The first four bytes as a big-endian int. */
    public static int bytes2Int(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
