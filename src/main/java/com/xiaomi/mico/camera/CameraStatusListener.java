/*
 * Adapts a status API callback to an Rx subscriber: success emits the one status and then
 * completes, and failure emits the error as a throwable and logs its code and message.
 * CameraHelper uses it for the status query without a device id.
 */
package com.xiaomi.mico.camera;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;

import app.diagnostics.LogChannels;
import rx.Subscriber;

class CameraStatusListener implements ApiRequest.Listener<RemoteResponse.CameraStatus> {

    final Subscriber emitter;

    CameraStatusListener(Subscriber emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(RemoteResponse.CameraStatus response) {
        handleStatus(response);
    }

    public void handleStatus(RemoteResponse.CameraStatus response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(ApiError error) {
        emitter.onError(error.toThrowable());
        LogChannels.cameraLogger.error("getCameraState error : " + error.getCode() + "," + error.getMessage());
    }
}
