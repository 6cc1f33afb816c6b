/*
 * Extends the base camera device with settings looked up per model. The constructor loads a config
 * record from the panel model manager and, for models that isXiaoYiCamera accepts, creates an
 * XYCameraDevice. Whenever that object exists, connection clients, connection assists and password
 * updates are built from it; otherwise the base class handles them. Audio rate, audio type, H.264
 * and switch-camera answers read the config first and fall back to model-manager lookups. Child
 * cameras get a full did prefixed by their parent's id.
 */
package com.xiaomi.smarthome.camera.panel.core;

import camera.util.AvLog;

import android.text.TextUtils;

import com.velvavio.camera.CameraDevice;
import com.xiaomi.smarthome.camera.IXmConnectionClient;
import com.xiaomi.smarthome.camera.IXmConnectionClientAssist;
import com.xiaomi.smarthome.camera.XmP2PInfo;
import com.xiaomi.smarthome.camera.panel.config.MissCameraConfigInfo;
import com.xiaomi.smarthome.camera.panel.config.PanelDeviceModelManager;
import com.xiaomi.smarthome.camera.panel.xiaoyi.XYCameraDevice;
import com.xiaomi.smarthome.camera.panel.xiaoyi.XYConnectionAssist;
import com.xiaomi.smarthome.camera.panel.xiaoyi.XYConnectionClient;
import com.xiaomi.smarthome.device.api.Callback;
import com.xiaomi.smarthome.device.api.DeviceStat;
import com.xiaomi.smarthome.plugin.DeviceModelManager;
import audio.AudioTypeHelper;

public class PanelCameraDevice extends CameraDevice {
    private static final String TAG = "PanelCameraDevice";
    /**
     * Non-null only for models isXiaoYiCamera accepted at construction; whether it is set alone
     * decides the createConnectionClient, createConnectionClientAssist and updatePwd overrides.
     */
    protected XYCameraDevice mXYCameraDevice;
    public String mMac = "";
    public String mLanShareKey;
    public String mLanRemoteIP;

    /**
     * May be null when the model has no config; every reader in this class checks for null first
     * and falls back.
     */
    protected MissCameraConfigInfo mMissCameraConfigInfo;

    public PanelCameraDevice(DeviceStat deviceStat) {
        super(deviceStat);
        if (PanelDeviceModelManager.getInstance().isXiaoYiCamera(deviceStat.model)) {
            mXYCameraDevice = new XYCameraDevice(deviceStat);
        }
        mMissCameraConfigInfo = PanelDeviceModelManager.getInstance().getMissSupportDeviceInfo(mDeviceStat, 0);
        boolean isMissModel = PanelDeviceModelManager.getInstance().isMissSupported(deviceStat, 0);
        boolean isTuktModel = PanelDeviceModelManager.getInstance().isTutkModel(mDeviceStat.model);
        // MISS is off only for a Tukt model without MISS config. A model that is neither still
        // gets MISS and is logged as not configured.
        mSupportMISS = isMissModel || !isTuktModel;
        if (!isMissModel && !isTuktModel) {
            AvLog.logAllFormat(TAG, "not config model %s", mDeviceStat.model);
        }
        // A device with a parent id has its model added to the shared child-camera model list on
        // each construction.
        if (isChild()) {
            DeviceModelManager.mChildCameraModelList.add(getModel());
        }
    }

    private boolean isH264Config() {
        return mMissCameraConfigInfo != null && mMissCameraConfigInfo.frame_type == 0;
    }

    @Override
    protected IXmConnectionClient createConnectionClient(boolean useMiss) {
        if (mXYCameraDevice != null) {
            return new XYConnectionClient(mXYCameraDevice);
        }
        return super.createConnectionClient(useMiss);
    }

    @Override
    public IXmConnectionClientAssist createConnectionClientAssist(IXmConnectionClient client) {
        if (mXYCameraDevice != null) {
            return new XYConnectionAssist(mXYCameraDevice);
        }
        return super.createConnectionClientAssist(client);
    }

    @Override
    public int getAudioSampleRate() {
        // A config rate of 0 counts as unset. For example, a config rate of 16000 is returned
        // directly, while 0 or no config asks the model manager with the model and device version.
        if (mMissCameraConfigInfo != null && mMissCameraConfigInfo.rate != 0) {
            return mMissCameraConfigInfo.rate;
        }
        return PanelDeviceModelManager.getInstance().getDeviceSampleRate(getModel(), getDeviceVersion());

    }

    public int getAudioSampleRateFlag() {
        // Maps 8000 Hz to flag 0 and any other rate, such as 16000, to 3.
        if (getAudioSampleRate() == 8000) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public int getAudioType() {
        // No config and a config audio_type of 0 both become 138 before conversion, so
        // AudioTypeHelper never receives 0 from here.
        int audioType = mMissCameraConfigInfo != null ? mMissCameraConfigInfo.audio_type : 0;
        if (audioType == 0) {
            audioType = 138;
        }
        return AudioTypeHelper.convertAudioType(audioType);
    }

    @Override
    public String getFullDid() {
        // For example, parent "p1" and did "c2" give "p1--c2"; PanelConnectManager.doDeviceRemove
        // matches children by this "--" form.
        if (isChild())
            return getParentId() + "--" + getDid();
        return getDid();
    }

    public boolean isChild() {
        return !TextUtils.isEmpty(getParentId());
    }

    public boolean isSwitchCamera() {
        // Both branches ask the model manager; with a config present its own flag can also make
        // the answer true.
        return mMissCameraConfigInfo == null ?
                DeviceModelManager.getInstance().isSwitchCamera(getModel())
                : mMissCameraConfigInfo.isSwitchCamera() || DeviceModelManager.getInstance().isSwitchCamera(getModel());
    }

    /**
     * 是否是H.264模块
     */
    @Override
    public boolean isH264Model() {
        // True if any of the base check, a frame_type of 0 in the config or the Tukt door-ding
        // model list says so.
        return super.isH264Model() ||
                isH264Config() || PanelDeviceModelManager.isH264TutkDoorDing(getModel());
    }

    public boolean isIjkAudio() {
        return mMissCameraConfigInfo != null && mMissCameraConfigInfo.ijk_audio;
    }

    public boolean isLowPowerCamera() {
        return (mMissCameraConfigInfo != null && mMissCameraConfigInfo.isLowPowerCamera());
    }

    public void setLanInfo(String shareKey, String remoteIP) {
        mLanShareKey = shareKey;
        mLanRemoteIP = remoteIP;
    }

    @Override
    public void updatePwd(Callback<XmP2PInfo> callback) {
        // XY devices refresh the password through their own device object; the callback goes
        // straight to whichever path runs.
        if (mXYCameraDevice != null) {
            mXYCameraDevice.updatePwd(callback);
        } else {
            super.updatePwd(callback);
        }
    }

}
