/*
 * Stand-in for the camera SDK's P2P connection client (a camera is a device, not rebuilt): the
 * link to one camera that carries its commands and its stream.
 */
package com.xiaomi.smarthome.camera;

public interface IXmConnectionClient {
    void startConnect(boolean enableSurfaceView, XmActionCallback callback, MissConfig config);

    boolean isConnected();

    /** Whether the stream starts by itself once connected (false: the player asks for it). */
    void setAutoVideo(boolean autoVideo);

    void setStreamClient(ICameraPlayerListener listener);

    void releaseListener(ICameraPlayerListener listener);

    boolean resumeClient();

    void releaseClient(boolean isBackground);

    void sendP2pCmd(int cmd, String params, XmActionCallback callback);

    void setOnPreConnectCallBack(OnPreConnectCallBack callBack);

    /** Told when a connection made ahead of playing is ready; the app sets none. */
    interface OnPreConnectCallBack {
    }
}
