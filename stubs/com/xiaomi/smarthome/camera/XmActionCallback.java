/*
 * Stand-in for the camera SDK's command callback (the camera SDK and its devices can't be had): the
 * answer to a command sent to a camera, or its failure.
 */
package com.xiaomi.smarthome.camera;

public interface XmActionCallback {
    void onSuccess(String result, Object resultData);

    void onFailed(int code, String msg);
}
