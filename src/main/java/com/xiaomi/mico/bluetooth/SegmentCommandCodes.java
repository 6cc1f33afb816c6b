package com.xiaomi.mico.bluetooth;

/** Names of the segment command (group 5) op codes, for the frame log; no segment command has a name yet. */
abstract class SegmentCommandCodes {
    static String nameOf(int opCode) {
        return "";
    }
}
