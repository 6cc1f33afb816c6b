/*
 * Handles the first RTOS ROM log request. Success only means the command was accepted, so it hands
 * off to status polling with postTime. Failure schedules one retry through RtosRetryListener.
 */
package feedback;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

class RtosRomLogListener implements ApiRequest.Listener<String> {
    final String deviceId;
    final Subscriber emitter;
    final long postTime;
    RtosRomLogListener(String deviceId, Subscriber emitter, long postTime) {
        this.deviceId = deviceId;
        this.emitter = emitter;
        this.postTime = postTime;
    }

    @Override
    public void onSuccess(String logId) {
        LogChannels.feedbackLogger.logSuccessFormat("upload RTos rom log success, response: %s，deviceID: %s", logId, deviceId);
        FeedbackUtils.waitForSpeakerUpload(emitter, deviceId, postTime);
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.feedbackLogger.logFormat("upload RTos rom log fail %d %s", error.getCode(),
                error.getMessage());
        // After 3 s on the main thread the same request is sent again. The retry keeps postTime,
        // so polling still compares against the time of the first command.
        ThreadPoolUtils.postToMainDelayed(() -> retryRtosRomUpload(deviceId, emitter, postTime),
                TimeUnit.SECONDS.toMillis(3));
    }

    private void retryRtosRomUpload(String deviceId, Subscriber emitter, long postTime) {
        ApiHelper.uploadRomLog(deviceId, new RtosRetryListener(deviceId, emitter, postTime));
    }
}
