/*
 * Turns the result of a multi-room group delete into a single value on an RxJava subscriber, the
 * second step of the paired stereo/multi-room chain. A success response clears MicoManager's
 * cached multi-room group and passes the server's Boolean on. An API error emits FALSE instead of
 * an Rx error, so onMultiRoomDeleted handles every outcome through one onNext path.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.application.MicoManager;

import rx.Subscriber;

class MultiRoomDeleteListener implements ApiRequest.Listener<Boolean> {
    final Subscriber callback;
    final MultiRoomData.MultiRoomGroup multiRoomGroup;

    MultiRoomDeleteListener(MicoBridgeForLogout micoBridgeForLogout, MultiRoomData.MultiRoomGroup multiRoomGroup, Subscriber rxEmitter) {
        this.multiRoomGroup = multiRoomGroup;
        this.callback = rxEmitter;
    }

    @Override
    public void onSuccess(Boolean result) {
        onDeleteSuccess(result);
    }

    public void onDeleteSuccess(Boolean result) {
        LogChannels.logoutLogger.infof("deleteStereo success  groupId = %s", this.multiRoomGroup.groupId);
        MicoManager.getInstance().setMultiRoomGroup(null);
        // The value reaches onMultiRoomDeleted, where only TRUE continues to disbanding.
        this.callback.onNext(result);
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.logoutLogger.infof("deleteMultiRoomGroup fail  groupId = %s, code : %s , message : %s ", this.multiRoomGroup.groupId, error.getCode(), error.getMessage());
        this.callback.onNext(Boolean.FALSE);
    }
}
