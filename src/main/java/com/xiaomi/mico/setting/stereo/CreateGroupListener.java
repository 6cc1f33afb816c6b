/*
 * Adapts the group-creation callback to an Rx stream: success parses the reply as the new group
 * ID, stores it on the shared Groups object, logs it and emits the raw string; failure emits null,
 * which the activity's parseGroupId maps to FALSE.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import com.xiaomi.mico.api.model.TvSurroundSound;

import reactive.RxEmitter;

class CreateGroupListener implements SurroundSoundApiHelper.Callback2 {
    final TvSurroundSoundChannelSettingActivity activity;
    final TvSurroundSound.Groups groups;
    final RxEmitter emitter;

    CreateGroupListener(TvSurroundSoundChannelSettingActivity activity, TvSurroundSound.Groups groups, RxEmitter emitter) {
        this.activity = activity;
        this.groups = groups;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object data) {

        String response = (String) data;
        handleSuccess(response);
    }

    public void handleSuccess(String response) {
        // A non-numeric reply makes Long.parseLong throw NumberFormatException, so nothing is
        // emitted.
        groups.groupId = Long.parseLong(response);
        Logger3.tag("StereoChannelSettingActivity").info(" createGroup response " + response);
        emitter.emit(response);
    }

    @Override
    public void onFailure() {
        emitter.emit(null);
    }
}
