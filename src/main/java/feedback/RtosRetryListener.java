/*
 * Handles the single delayed retry of an RTOS ROM log request. On success it starts the same
 * status polling as the first attempt, keeping the original postTime. On failure it gives up by
 * emitting null, so the ROM step still completes without an error.
 */
package feedback;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import rx.Subscriber;

class RtosRetryListener implements ApiRequest.Listener<String> {
    final String deviceId;
    final Subscriber emitter;
    final long postTime;
    RtosRetryListener(String deviceId, Subscriber emitter, long postTime) {
        this.deviceId = deviceId;
        this.emitter = emitter;
        this.postTime = postTime;
    }

    @Override
    public void onSuccess(String logId) {
        LogChannels.feedbackLogger.logSuccessFormat("retry upload RTos rom log success, response: %s，deviceID: %s", logId, deviceId);
        FeedbackUtils.waitForSpeakerUpload(emitter, deviceId, postTime);
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.feedbackLogger.logFormat("retry upload RTos rom log fail %s，deviceID: %s", error,
                deviceId);
        emitter.onNext(null);
        emitter.onCompleted();
    }
}
