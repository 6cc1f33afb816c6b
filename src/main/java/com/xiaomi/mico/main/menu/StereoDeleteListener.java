/*
 * Receives the result of a stereo group delete inside UnbindMenu's Rx chain and turns it into one
 * Boolean on the subscriber. The chain uses that Boolean to decide whether to delete the
 * multi-room group next.
 */
package com.xiaomi.mico.main.menu;

import static app.diagnostics.LogChannels.deviceLogger;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;

class StereoDeleteListener implements ApiRequest.Listener<Boolean> {

    final UnbindMenu menu;
    final StereoData.StereoGroup group;
    final rx.Subscriber emitter;

    StereoDeleteListener(UnbindMenu menu,
            StereoData.StereoGroup group,
            rx.Subscriber emitter) {
        this.menu = menu;
        this.group = group;
        this.emitter = emitter;
    }

    public void onSuccess(Boolean success) {
        handleDeleteSuccess(success);
    }

    void handleDeleteSuccess(Boolean success) {
        // Both FALSE and null count as failure here, so no local stereo state is cleared unless
        // the server returned exactly TRUE.
        if (!Boolean.TRUE.equals(success)) {
            deviceLogger.error("unbind: deleteStereo failed, result=" + success);
            emitter.onNext(Boolean.FALSE);
            return;
        }
        // Local stereo data is cleared first, then the service state for this group's id, and only
        // then does TRUE let the chain continue.
        MicoManager.getInstance().clearStereoData(false);
        MicoManager.getInstance().clearStereoService(group.groupId);
        deviceLogger.info("unbind: deleteStereo success");
        emitter.onNext(Boolean.TRUE);
    }

    public void onFailure(ApiError error) {
        deviceLogger.error("unbind: deleteStereo failed, error=" + error.getCode());
        emitter.onNext(Boolean.FALSE);
    }
}
