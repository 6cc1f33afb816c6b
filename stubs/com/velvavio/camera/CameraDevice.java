/*
 * Stand-in for the camera SDK's camera device (a camera is a device, not rebuilt): the camera
 * that a DeviceStat names, its stream kinds as far as the app knows them, and a connection
 * client that can't reach it (CameraConnectionClient).
 */
package com.velvavio.camera;

import com.xiaomi.RemoteService;
import com.xiaomi.smarthome.camera.IXmConnectionClient;
import com.xiaomi.smarthome.device.api.DeviceStat;

public class CameraDevice implements RemoteService {
    protected final DeviceStat mDeviceStat;
    /** Whether the camera speaks MISS (the stream starts with a command instead of a resume). */
    protected boolean mSupportMISS;

    public CameraDevice(DeviceStat deviceStat) {
        mDeviceStat = deviceStat;
    }

    @Override
    public String getFullDid() {
        return mDeviceStat.did;
    }

    @Override
    public String getModel() {
        return mDeviceStat.model;
    }

    @Override
    public boolean getSupportMISS() {
        return mSupportMISS;
    }

    /** The audio codec the camera reported; 0 while no camera has reported one. */
    public int getAudioType() {
        return 0;
    }

    /** H.264 unless the camera says otherwise (none does here). */
    public boolean isH264Model() {
        return true;
    }

    public int getAudioSampleRate() {
        return 8000;
    }

    @Override
    public IXmConnectionClient getConnectionClient(boolean isRealTime) {
        return new CameraConnectionClient(getFullDid());
    }
}
