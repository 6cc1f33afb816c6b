/*
 * Forwards the outcome of a FeedbackUtils upload to an UploadLogCallback and logs each case. The
 * remoteUpload flag and the Throwable are not passed on.
 */
package feedback;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.feedback.UploadLogCallback;

class FeedbackUploadCallback implements FeedbackUtils.UploadCallback {
    final UploadLogCallback callback;
    FeedbackUploadCallback(UploadLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(boolean remoteUpload) {

        LogChannels.feedbackLogger.log("FeedBackUtils upload log success ");
        callback.onSuccess();
    }

    @Override
    public void onFailure(Throwable t) {
        LogChannels.feedbackLogger.log("FeedBackUtils upload log failed ");
        callback.onFailure();
    }
}
