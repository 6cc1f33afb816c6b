package com.xiaomi.mico.bluetooth;

/** Names of the segment ack (group 6) op codes, for the frame log. */
abstract class SegmentAckCodes {
    static String nameOf(int opCode) {
        switch (opCode) {
            case 0:
                return "SEGMENT_SUCCESS";
            case 1:
                return "SEGMENT_FAILED";
            case 2:
                return "SEGMENT_LOSS_LIST";
            default:
                return "";
        }
    }
}
