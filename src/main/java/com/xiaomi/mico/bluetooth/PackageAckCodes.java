/*
 * Maps a package-ack command code to its name for log output. BleCommandBuilder sends codes 0, 2
 * and 5 in this group. Codes outside 0 to 6 give an empty string.
 */
package com.xiaomi.mico.bluetooth;

abstract class PackageAckCodes {
    static String nameOf(int opCode) {
        switch (opCode) {
            case 0:
                return "PACKAGE_TRANS_DATA_SUCCESS";
            case 1:
                return "PACKAGE_TRANS_DATA_FAILED";
            case 2:
                return "PACKAGE_DEVICE_READY";
            case 3:
                return "PACKAGE_DEVICE_PENDING";
            case 4:
                return "PACKAGE_DEVICE_REJECT";
            case 5:
                return "PACKAGE_BREAKPOINT_RESUME";
            case 6:
                return "PACKAGE_DEVICE_RESERVED";
            default:
                return "";
        }
    }
}
