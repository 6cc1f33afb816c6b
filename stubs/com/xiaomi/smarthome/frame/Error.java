package com.xiaomi.smarthome.frame;

/** Stand-in for the smart-home SDK's error (the SDK can't be had): a code and its detail. */
public class Error {
    private final int code;
    private final String detail;

    public Error(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
