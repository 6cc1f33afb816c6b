package feedback;

import app.diagnostics.LogUploader;

import rh.j_2;

class UploadFileCallback implements LogUploader.LogUploadCallback {
    final j_2 emitter;
    UploadFileCallback(j_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String logId) {
        // The flag set here becomes the final outcome of onUpload and onUploadFromInit.
        FeedbackUtils.setUploadSuccess(true);
        emitter.a(logId);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(Throwable error) {
        FeedbackUtils.setUploadSuccess(false);
        emitter.onError(error);
    }

}
