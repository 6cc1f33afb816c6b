package com.xiaomi.mico.module.update;

import android.preference.PreferenceManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoApplication;

import java.util.List;

import task.job.ProgressJob;

/**
 * A speaker's ROM upgrade as a job: it hands the newest upgrade step (package link, hash, version)
 * to the speaker, which downloads and installs it itself. Its id is the device id, the key the update
 * list finds it under. Status: 0 waiting, 2 sending, 3 taken by the speaker, 4 failed. A speaker
 * that took an upgrade is stored under "ROM_UPDATE_" + id, which UpdateItem reads for five minutes.
 */
public class RomUpgradeJob extends ProgressJob {
    private final String deviceId;
    private final ThirdPartyResponse.RomVersionInfo versionInfo;
    private volatile int status;
    private volatile int progress;
    private ApiRequest request;

    public RomUpgradeJob(String deviceId, ThirdPartyResponse.RomVersionInfo versionInfo) {
        this.deviceId = deviceId;
        this.versionInfo = versionInfo;
    }

    @Override
    public String getId() {
        return deviceId;
    }

    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public synchronized void start() {
        if (status == 2 || status == 3) {
            return;
        }
        List<ThirdPartyResponse.UpgradeInfo> steps = versionInfo.upgradeSteps;
        if (steps == null || steps.isEmpty()) {
            finish(4);
            return;
        }
        super.start();
        status = 2;
        request = ApiHelper.startRomUpgrade(deviceId, steps.get(steps.size() - 1),
                new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo result) {
                        PreferenceManager.getDefaultSharedPreferences(MicoApplication.globalContext).edit()
                                .putLong("ROM_UPDATE_" + deviceId, System.currentTimeMillis()).apply();
                        progress = 100;
                        notifyProgress(100, 100);
                        finish(3);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        status = 4;
                        notifyProgress(progress, 100);
                        finish(4);
                    }
                });
    }

    private void finish(int result) {
        status = result;
        cancelJob();
    }

    /** Drops the pending request and the listener of a job that was never started. */
    public void cleanUp() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        clearProgressListener();
    }
}
