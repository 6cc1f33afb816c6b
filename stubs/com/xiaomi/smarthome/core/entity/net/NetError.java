/*
 * Stand-in for the smart-home SDK's failed request (the SDK can't be had): an error code, its
 * detail and any extra message.
 */
package com.xiaomi.smarthome.core.entity.net;

public class NetError {
    private final int code;
    private final String detail;
    private final String mExtraMsg;

    public NetError(int code, String detail) {
        this(code, detail, null);
    }

    public NetError(int code, String detail, String extraMsg) {
        this.code = code;
        this.detail = detail;
        this.mExtraMsg = extraMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getmExtraMsg() {
        return mExtraMsg != null ? mExtraMsg : detail;
    }
}
