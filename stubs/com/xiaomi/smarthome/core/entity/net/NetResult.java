/*
 * Stand-in for the smart-home SDK's cloud answer (the SDK can't be had): the service's result code
 * and the body it sent.
 */
package com.xiaomi.smarthome.core.entity.net;

public class NetResult {
    public int mCode;
    public String mResponse;

    public NetResult(int code, String response) {
        this.mCode = code;
        this.mResponse = response;
    }
}
