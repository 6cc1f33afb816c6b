/*
 * Stand-in for the camera SDK's P2P connection client (a camera is a device, not rebuilt): there
 * is no P2P link to any camera here, so a connection attempt ends in an error for the stream
 * listener (on the main thread), commands fail, and the client is never connected.
 */
package com.velvavio.camera;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.smarthome.camera.ICameraPlayerListener;
import com.xiaomi.smarthome.camera.IXmConnectionClient;
import com.xiaomi.smarthome.camera.MissConfig;
import com.xiaomi.smarthome.camera.XmActionCallback;

class CameraConnectionClient implements IXmConnectionClient {
    static final int ERROR_NO_LINK = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String did;
    private ICameraPlayerListener listener;

    CameraConnectionClient(String did) {
        this.did = did;
    }

    @Override
    public void startConnect(boolean enableSurfaceView, XmActionCallback callback, MissConfig config) {
        handler.post(() -> {
            String message = "no P2P link to camera " + did;
            if (callback != null) {
                callback.onFailed(ERROR_NO_LINK, message);
            }
            if (listener != null) {
                listener.onError(ERROR_NO_LINK, message);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void setAutoVideo(boolean autoVideo) {
    }

    @Override
    public void setStreamClient(ICameraPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void releaseListener(ICameraPlayerListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public boolean resumeClient() {
        return false;
    }

    @Override
    public void releaseClient(boolean isBackground) {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendP2pCmd(int cmd, String params, XmActionCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_NO_LINK, "not connected");
        }
    }

    @Override
    public void setOnPreConnectCallBack(OnPreConnectCallBack callBack) {
    }
}
