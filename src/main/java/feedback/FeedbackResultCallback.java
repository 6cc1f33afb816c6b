/*
 * Adapts FeedbackUploader's result to the Rx emitter. Success emits TRUE and failure is logged and
 * emits FALSE. Both paths complete, so a failed feedback post never becomes a stream error.
 */
package feedback;

import app.diagnostics.FeedbackUploader;
import app.diagnostics.LogChannels;

import rx.Subscriber;

class FeedbackResultCallback implements FeedbackUploader.Callback2 {
    final Subscriber emitter;
    FeedbackResultCallback(Subscriber emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess() {
        emitter.onNext(Boolean.TRUE);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogChannels.feedbackLogger.logFailure("doFeedbackToMiUI error " + throwable.getMessage());
        emitter.onNext(Boolean.FALSE);
        emitter.onCompleted();
    }
}
