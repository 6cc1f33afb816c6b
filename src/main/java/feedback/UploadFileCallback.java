/*
 * Reports the app-log upload to the emitter and records its outcome in
 * FeedbackUtils.uploadSuccess, the value both upload chains finally report.
 */
package feedback;

import app.diagnostics.LogUploader;

import rx.Subscriber;

class UploadFileCallback implements LogUploader.LogUploadCallback {
    final Subscriber emitter;
    UploadFileCallback(Subscriber emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String logId) {
        FeedbackUtils.setUploadSuccess(true);
        emitter.onNext(logId);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(Throwable error) {
        FeedbackUtils.setUploadSuccess(false);
        emitter.onError(error);
    }

}
