/*
 * Turns a frame's opcode group and command byte into readable names for logging. Both are returned
 * in a BlePacketHeader whose toString prints them.
 */
package com.xiaomi.mico.bluetooth;

abstract class BlePacketHeaders {

    static BlePacketHeader buildHeader(int opCodeGroupField, byte opCodeCmdField) {
        // An unknown group keeps this common-command name and an empty command name.
        String opCodeGroupFieldStr = "OGF_COMMON_CMD";
        String opCodeCmdFieldStr = "";

        switch (opCodeGroupField) {
            case 1:
                opCodeCmdFieldStr = CommonCommandCodes.nameOf(opCodeCmdField);
                break;
            case 2:
                opCodeGroupFieldStr = "OGF_COMMON_ACK";
                // The byte widens to int with sign extension, so a value above 127 arrives
                // negative and maps to the empty name.
                opCodeCmdFieldStr = CommonResponseCodes.nameOf(opCodeCmdField);
                break;
            case 3:
                opCodeGroupFieldStr = "OGF_PACKAGE_CMD";
                opCodeCmdFieldStr = PackageCommandCodes.nameOf(opCodeCmdField);
                break;
            case 4:
                opCodeGroupFieldStr = "OGF_PACKAGE_ACK";
                opCodeCmdFieldStr = PackageAckCodes.nameOf(opCodeCmdField);
                break;
            case 5:
                opCodeGroupFieldStr = "OGF_SEGMENT_CMD";
                opCodeCmdFieldStr = SegmentCommandCodes.nameOf(opCodeCmdField);
                break;
            case 6:
                opCodeGroupFieldStr = "OGF_SEGMENT_ACK";
                opCodeCmdFieldStr = SegmentAckCodes.nameOf(opCodeCmdField);
                break;
        }

        return new BlePacketHeader(opCodeGroupFieldStr, opCodeCmdFieldStr);
    }


    /**
     * Holds the two resolved names, used only through toString.
     */
    public static class BlePacketHeader {
        private String opCodeGroupField;
        private String opCodeCmdField;

        BlePacketHeader(String opCodeGroupField, String opCodeCmdField) {
            this.opCodeGroupField = opCodeGroupField;
            this.opCodeCmdField = opCodeCmdField;
        }

        @Override
        public String toString() {
            return "BlePacketHeader{" +
                    "opCodeGroupFieldStr='" + opCodeGroupField + '\'' +
                    ", opCodeCmdFieldStr='" + opCodeCmdField + '\'' +
                    '}';
        }
    }
}
