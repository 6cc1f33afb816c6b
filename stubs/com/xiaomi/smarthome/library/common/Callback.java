/*
 * Stand-in for the smart-home SDK's result callback (the SDK can't be had).
 */
package com.xiaomi.smarthome.library.common;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int error, String msg);
}
