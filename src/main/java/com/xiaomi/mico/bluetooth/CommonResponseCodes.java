/*
 * Maps a common-response command code to its name for log output. Codes outside 1 to 6 give an
 * empty string.
 */
package com.xiaomi.mico.bluetooth;

abstract class CommonResponseCodes {
    static String nameOf(int opCode) {
        switch (opCode) {
            case 1:
                return "COMMON_RESPONSE_CAPABILITY";
            case 2:
                return "COMMON_MTU_SIZE";
            case 3:
                return "COMMON_DEVICE_REDEAY";
            case 4:
                return "COMMON_PENDING";
            case 5:
                return "COMMON_REJECT";
            case 6:
                return "COMMON_DEVICE_RESERVED";
            default:
                return "";
        }
    }
}
