/*
 * Adapts a camera device object to the connection-client interface. The connected state comes from
 * the device's playback flag. startConnect starts the device either at once or only after a
 * password refresh succeeds. releaseClient releases the device and drops the stored listener. The
 * listener given to setStreamClient is kept here and also handed to the device, and many of the
 * other interface methods have empty bodies or return a fixed value.
 */
package com.xiaomi.smarthome.camera.panel.xiaoyi;

import camera.util.AvLog;

import com.xiaomi.smarthome.camera.ICameraPlayerListener;
import com.xiaomi.smarthome.camera.IXmConnectionClient;
import com.xiaomi.smarthome.camera.MissConfig;
import com.xiaomi.smarthome.camera.XmActionCallback;
import com.xiaomi.smarthome.camera.XmP2PInfo;
import com.xiaomi.smarthome.device.api.Callback;

public class XYConnectionClient implements IXmConnectionClient {

    protected boolean mStarted = false;
    private final XYCameraDevice mCameraDevice;
    private ICameraPlayerListener mCameraPlayerListener;

    public XYConnectionClient(XYCameraDevice cameraDevice) {
        this.mCameraDevice = cameraDevice;
    }

    @Override
    public void updateInfo(XmP2PInfo xmP2PInfo) {

    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isConnected() {
        // Connected means the device reports it is playing, and a null device reads as not
        // connected.
        return mCameraDevice != null && mCameraDevice.isPlaying();
    }

    @Override
    public boolean resumeClient() {
        return false;
    }

    @Override
    public void releaseClient(boolean isBackground) {
        mStarted = false;
        if (mCameraDevice != null) {
            mCameraDevice.release();
        }
        // Only this client's copy is cleared; setStreamClient also handed the same listener to the
        // device.
        mCameraPlayerListener = null;
    }

    @Override
    public void releaseListener(ICameraPlayerListener iCameraPlayerListener) {

    }

    @Override
    public void startConnect(boolean enableSurfaceView, XmActionCallback xmActionCallback, MissConfig missConfig) {
        // When the device needs a new password, start waits for updatePwd to succeed; on failure
        // the error is only logged and the device stays unstarted.
        if (mCameraDevice.needUpdatePwd()) {
            mCameraDevice.updatePwd(new Callback<XmP2PInfo>() {
                @Override
                public void onFailure(int i, String s) {
                    AvLog.error("XYConnectionClient", "onFailure" + i + ":" + s);
                }

                @Override
                public void onSuccess(XmP2PInfo o) {
                    mCameraDevice.start();
                }
            });
        } else {
            mCameraDevice.start();
        }
    }

    @Override
    public void wakeUpDevice(XmActionCallback xmActionCallback) {

    }

    @Override
    public void sendRdtCmd(byte[] bytes, boolean isNeedReply, XmActionCallback xmActionCallback) {

    }

    @Override
    public void sendAudioData(byte[] bytes, int i) {

    }

    @Override
    public byte[] tutkSessionRead() {
        // A new zero-length array rather than null, so callers can read its length without a null
        // check.
        return new byte[0];
    }

    @Override
    public int tutkSessionWrite(byte[] bytes) {
        return 0;
    }

    @Override
    public void sendP2pCmd(int i, byte[] bytes, XmActionCallback xmActionCallback) {

    }

    @Override
    public void sendP2pCmd(int i, String s, XmActionCallback xmActionCallback) {

    }

    @Override
    public void setStreamClient(ICameraPlayerListener iCameraPlayerListener) {
        mCameraPlayerListener = iCameraPlayerListener;
        // The same listener goes to the device as well, while releaseClient clears only the field
        // set on the line above.
        mCameraDevice.setCameraListener(iCameraPlayerListener);
    }

    @Override
    public void setOnPreConnectCallBack(OnPreConnectCallBack onPreConnectCallBack) {

    }

    @Override
    public void setAutoVideo(boolean isManual) {

    }

    @Override
    public void setCallStatus(boolean status) {

    }

    @Override
    public void setLanInfo(String ip, String port) {

    }

    @Override
    public void useHualaiEncrypted(boolean enable) {

    }

    @Override
    public void setCurrentDeviceUseFixedRdtChannel(boolean useFixedRdtChannel) {

    }
}
