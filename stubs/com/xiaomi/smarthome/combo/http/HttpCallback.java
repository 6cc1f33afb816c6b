/*
 * Stand-in for the combo SDK's HTTP result callback (the SDK can't be had).
 */
package com.xiaomi.smarthome.combo.http;

public interface HttpCallback<T> {
    void onSuccess(T response);

    void onFailure(int errorCode, String desc);
}
