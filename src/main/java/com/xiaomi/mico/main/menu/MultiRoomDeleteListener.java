/*
 * Receives the result of a multi-room group delete inside the Rx chain that UnbindMenu builds. It
 * clears the locally held multi-room group and reports through the subscriber. Any success
 * callback emits TRUE, whatever Boolean it carries, and a failure emits FALSE.
 */
package com.xiaomi.mico.main.menu;

import static app.diagnostics.LogChannels.deviceLogger;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;

class MultiRoomDeleteListener implements ApiRequest.Listener<Boolean> {

    final UnbindMenu menu;
    final rx.Subscriber emitter;

    MultiRoomDeleteListener(UnbindMenu menu, rx.Subscriber emitter
    ) {
        this.menu = menu;
        this.emitter = emitter;
    }

    public void onSuccess(Boolean success) {
        handleDeleteSuccess(success);
    }

    void handleDeleteSuccess(Boolean success) {
        MicoManager.getInstance().setMultiRoomGroup(null);
        deviceLogger.info("unbind: deleteMultiRoom success");
        emitter.onNext(Boolean.TRUE);
    }

    public void onFailure(ApiError error) {
        deviceLogger.error("unbind: deleteMultiRoom failed, error=" + error.getCode());
        emitter.onNext(Boolean.FALSE);
    }
}
