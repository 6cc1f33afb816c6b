/*
 * Turns the result of a stereo group delete into a single value on an RxJava subscriber, the first
 * step of the paired stereo/multi-room chain. The bridge flat-maps the emitted Boolean: TRUE
 * starts the multi-room delete, and anything else fails the device's unbind. An API error is
 * emitted as FALSE rather than as an Rx error, so the chain's one onNext path covers every
 * outcome.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;

import rx.Subscriber;

class StereoDeleteListener implements ApiRequest.Listener<Boolean> {
    final Subscriber callback;
    final StereoData.StereoGroup stereoGroup;

    StereoDeleteListener(MicoBridgeForLogout micoBridgeForLogout, StereoData.StereoGroup stereoGroup, Subscriber rxEmitter) {
        this.stereoGroup = stereoGroup;
        this.callback = rxEmitter;
    }

    @Override
    public void onSuccess(Boolean result) {
        onDeleteSuccess(result);
    }

    public void onDeleteSuccess(Boolean result) {
        LogChannels.logoutLogger.infof("deleteStereo success  groupId = %s", this.stereoGroup.groupId);
        // Cached stereo state is cleared before a TRUE result is emitted, so the next step sees the
        // group as gone. A FALSE result leaves it in place.
        if (Boolean.TRUE.equals(result)) {
            MicoManager.getInstance().clearStereoData(false);
            MicoManager.getInstance().clearStereoService(this.stereoGroup.groupId);
        }
        this.callback.onNext(result);
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.logoutLogger.infof("deleteMultiRoomGroup fail  groupId = %s, code : %s , message : %s ", this.stereoGroup.groupId, error.getCode(), error.getMessage());
        // FALSE here ends the chain the same way a FALSE server result does, failing the device's
        // callback in onStereoDeleted.
        this.callback.onNext(Boolean.FALSE);
    }
}
