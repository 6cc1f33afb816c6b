/*
 * Turns a common command op code into its name for the frame log.
 */
package com.xiaomi.mico.bluetooth;

/** Names of the common command (group 1) op codes, for the frame log. */
abstract class CommonCommandCodes {
    /**
     * Codes 0 to 5 have names; any other code gives an empty string.
     */
    static String nameOf(int opCode) {
        switch (opCode) {
            case 0:
                return "COMMON_CAPABILITY_REQUEST";
            case 1:
                return "COMMON_START_REQUEST";
            case 2:
                return "COMMON_DATA_REQUEST";
            case 3:
                return "COMMON_QUERY";
            case 4:
                return "COMMON_PENDING";
            case 5:
                return "COMMON_RESUME_REQUEST";
            default:
                return "";
        }
    }
}
