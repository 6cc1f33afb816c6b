/*
 * Stand-in for the smart-home SDK's request callback (the SDK can't be had): the answer from the
 * cache, the cloud's answer, or the failure.
 */
package com.xiaomi.smarthome.core.server.internal;

public interface NetCallback<R, E> {
    void onCache(R result);

    void onSuccess(R result);

    void onFailure(E error);
}
