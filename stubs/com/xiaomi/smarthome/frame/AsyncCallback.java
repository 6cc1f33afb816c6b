package com.xiaomi.smarthome.frame;

/** Stand-in for the smart-home SDK's result callback (the SDK can't be had). */
public abstract class AsyncCallback<T, E> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(E error);
}
