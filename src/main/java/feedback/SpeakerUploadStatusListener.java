/*
 * Handles one status poll for an RTOS speaker's log upload. A response counts only if its log id
 * carries a time later than postTime, and such a response emits the id and completes. When poll
 * 8's own check fails, it emits null, so the ROM step resolves.
 */
package feedback;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.LogID;
import com.xiaomi.mico.common.util.GsonUtil;

import rx.Subscriber;

class SpeakerUploadStatusListener implements ApiRequest.Listener<String> {
    final long postTime;
    final Subscriber emitter;
    final Long attempt;
    final String deviceId;
    SpeakerUploadStatusListener(long postTime, Subscriber emitter, Long attempt, String deviceId) {
        this.postTime = postTime;
        this.emitter = emitter;
        this.attempt = attempt;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(String response) {
        LogChannels.feedbackLogger.logFormat("uploadRomLog loop response %s", response);
        LogID logId = GsonUtil.getGson().fromJson(response, LogID.class);
        long speakerUploadTime = 0;
        if (logId != null && logId.getData() != null && logId.getData().getLogId() != null) {
            String speakerLogId = logId.getData().getLogId();
            // The number after the last '-' is read as the upload time. For "x-1200" this gives
            // 1200, and with postTime 1000 dif is 200, so the id is emitted.
            speakerUploadTime = Long.parseLong(speakerLogId
                    .substring(speakerLogId.lastIndexOf("-") + 1));
        }
        LogChannels.feedbackLogger.logFormat("fetchUploadStatus, speakerUploadTime: %d", speakerUploadTime);
        long dif = speakerUploadTime - postTime;
        LogChannels.feedbackLogger.logFormat("dif %d", dif);
        // dif > 0 requires a parsed id, because speakerUploadTime otherwise stays 0, so
        // logId.getData() is non-null here.
        if (dif > 0) {
            emitter.onNext(logId.getData().getLogId());
            emitter.onCompleted();
        } else if (attempt == 8) {
            LogChannels.feedbackLogger.logFailure("the last time to getSpeakerUploadLogStatus, onSuccess check time failed");
            emitter.onNext(null);
            emitter.onCompleted();
        }
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.feedbackLogger.e("uploadRomLog loop getSpeakerUploadLogStatus#onFailure: %s，deviceID: %s", error.toString(),
                deviceId);
        // Failures on earlier polls are ignored, and later polls may still find the log.
        if (attempt == 8) {
            LogChannels.feedbackLogger.logFailure("the last time to getSpeakerUploadLogStatus onFailure");
            emitter.onNext(null);
            emitter.onCompleted();
        }
    }
}
