/*
 * Reads the first two bytes of a BLE command or reply as a major and a minor code, and logs them
 * as sent or received when the frame is constructed. It then answers which known message that pair
 * denotes, and a missing byte in a short or null frame reads as 0.
 */
package com.xiaomi.mico.bluetooth;

class BleFrame {

    private final byte major;
    private final byte minor;

    BleFrame(byte[] frame, boolean isRecv) {
        this.major = frame != null && frame.length > 0 ? frame[0] : 0;
        this.minor = frame != null && frame.length > 1 ? frame[1] : 0;
        BleSetupManager.logger.d("%s: %s",
                (isRecv ? "receive" : "send"),
                BlePacketHeaders.buildHeader(major, minor));
    }

    boolean isReady() {
        return major == 0x03 && minor == 0x01;
    }

    boolean isWifiConfigDone() {
        return major == 0x02 && minor == 0x03;
    }

    boolean isFileRejected() {
        return major == 0x02 && minor == 0x05;
    }

    boolean isStartRequest() {
        return major == 0x01 && minor == 0x01;
    }

    boolean isDataRequest() {
        return major == 0x01 && minor == 0x02;
    }

    boolean isQuery() {
        return major == 0x01 && minor == 0x03;
    }

    boolean isResponse() {
        return major == 0x03 && minor == 0x02;
    }

    boolean hasMinorOne() {
        return minor == 0x01;
    }
}
