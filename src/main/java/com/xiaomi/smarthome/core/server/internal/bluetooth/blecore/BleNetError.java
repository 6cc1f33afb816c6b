/*
 * Holds an error code and detail text for a failed BLE network response, optionally with the raw
 * response text; getters expose the fields, which are set only in the constructors.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

public class BleNetError {
    private int mCode;
    private String mDetail;
    /**
     * 包含原始的response
     */
    private String mExtraMsg;

    public BleNetError(int code, String detail) {
        this.mCode = code;
        this.mDetail = detail;
    }

    public BleNetError(int code, String detail, String extraMsg) {
        this.mCode = code;
        this.mDetail = detail;
        this.mExtraMsg = extraMsg;
    }

    public final int getCode() {
        return this.mCode;
    }

    public final String getDetail() {
        return this.mDetail;
    }

    public String getExtraMsg() {
        return mExtraMsg;
    }

    @Override
    public String toString() {
        // Prints code and detail only; the extra message is left out.
        return "BleError{mCode=" + mCode + ", mDetail='" + mDetail + '\'' + '}';
    }
}
