/*
 * Turns a non-RTOS ROM log request into a single emission. It emits the log key on success and
 * null for an offline device. Any other failure is an error that lets onUpload's retry run the
 * request again.
 */
package feedback;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import rx.Subscriber;

class RomLogListener implements ApiRequest.Listener<String> {
    final Subscriber emitter;
    final String deviceId;
    RomLogListener(Subscriber emitter, String deviceId) {
        this.emitter = emitter;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(String logId) {
        LogChannels.feedbackLogger.log("upload rom log success : " + logId);
        emitter.onNext(logId);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.feedbackLogger.logFormat("upload rom log fail %s %d %s", deviceId,
                error.getCode(), error.getMessage());
        if (FeedbackUtils.isDeviceOffline(error)) {
            LogChannels.feedbackLogger.logFormat("Device is offline, skip ROM log upload for device: %s", deviceId);
            emitter.onNext(null);
            emitter.onCompleted();
            return;
        }
        // The counter is shared by every request in the current submission. On the eleventh
        // non-offline failure it passes 10, and failures from then on resolve to null, so retrying
        // stops.
        FeedbackUtils.setRetryCount(FeedbackUtils.getRetryCount() + 1);
        if (FeedbackUtils.getRetryCount() > 10) {
            emitter.onNext(null);
            emitter.onCompleted();
        } else {
            emitter.onError(error.toThrowable());
        }
    }
}
