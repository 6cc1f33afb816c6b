/*
 * Callback pair that reports whether a load succeeded or failed, with no data.
 */
package com.xiaomi.mico.music;

public interface LoadCallback {
    void onSuccess();
    void onFailure();
}
