/*
 * Rebuilds the activity's device-ID-to-resource map from a LAN group query and reports the outcome
 * through the emitter: true once the map is filled, false after logging a failure. The activity
 * later reads this map when it sends wake-up settings for the new pair.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.DeviceState;
import com.xiaomi.mico.api.model.LanGroupInfo;
import com.xiaomi.mico.api.model.MicoLanGroup;

import java.util.HashMap;

import reactive.RxEmitter;

class LanGroupListener implements ApiRequest.Listener {
    final TvSurroundSoundChannelSettingActivity activity;
    final RxEmitter emitter;

    LanGroupListener(TvSurroundSoundChannelSettingActivity activity, RxEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object data) {
        onLanGroupLoaded((MicoLanGroup) data);
    }

    public void onLanGroupLoaded(final MicoLanGroup lanGroup) {
        // The map is created on first use and cleared on later loads, so entries from an earlier
        // query never remain.
        if (activity.getDeviceResources() == null) {
            activity.setDeviceResources(new HashMap<>());
        } else {
            activity.getDeviceResources().clear();
        }
        for (LanGroupInfo.LanGroup lg : lanGroup.lanGroupInfo.wakeUpLanList) {
            // Null list entries are skipped; a device that appears in two lists keeps the resource
            // from the later one, since put overwrites.
            if (lg != null) {
                int size = lg.devices.size();
                for (int i = 0; i < size; i++) {
                    DeviceState ds = lg.devices.get(i);
                    activity.getDeviceResources().put(ds.deviceId, ds.resource);
                }
            }
        }
        emitter.emit(true);
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.tag("StereoChannelSettingActivity").error(" queryStereo onFailure " + error);
        emitter.emit(false);
    }
}
