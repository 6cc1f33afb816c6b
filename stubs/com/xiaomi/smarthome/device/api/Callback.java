/*
 * Stand-in for the smart-home device API's result callback (the camera SDK can't be had): the
 * answer to a device or cloud call, or its failure code and message.
 */
package com.xiaomi.smarthome.device.api;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
