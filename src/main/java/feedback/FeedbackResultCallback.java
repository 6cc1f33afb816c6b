package feedback;

import app.diagnostics.FeedbackUploader;
import app.diagnostics.LogChannels;

import rh.j_2;

class FeedbackResultCallback implements FeedbackUploader.Callback2 {
    final j_2 emitter;
    FeedbackResultCallback(j_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess() {
        emitter.a(Boolean.TRUE);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogChannels.feedbackLogger.logFailure("doFeedbackToMiUI error " + throwable.getMessage());
        // Completes with FALSE instead of an error so the chain still reaches its result, which
        // ignores this value.
        emitter.a(Boolean.FALSE);
        emitter.onCompleted();
    }
}
