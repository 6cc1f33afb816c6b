/*
 * Stand-in for the camera SDK's stream listener (a camera is a device, not rebuilt): what a
 * connection client tells its player about the link and the stream.
 */
package com.xiaomi.smarthome.camera;

public interface ICameraPlayerListener {
    void onConnected();

    void onDisConnected();

    void onDisconnectedWithCode(int code);

    void onProgress(int progress);

    void onRetry(int errorCode, String errorInfo, int retryCount);

    void onError(int errorCode, String errorInfo);

    void onPause();

    void onResume();

    void onVideoData(byte[] frameData, byte[] frameInfo);

    void onAudioData(byte[] frameData, byte[] frameInfo);

    void onCtrlData(int cmd, byte[] data);

    void onRdtDataReceived(byte[] data);
}
