/*
 * Bridges ImageUploader to the Rx emitter. It emits the uploaded list and completes, or passes a
 * failure on as an error. With a null emitter both results are dropped.
 */
package feedback;

import app.diagnostics.ImageUploader;

import java.util.List;

import rx.Subscriber;

class TagListCallback implements ImageUploader.ImageUploadCallback {
    final Subscriber emitter;
    TagListCallback(Subscriber emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(List images) {
        if (emitter != null) {
            emitter.onNext(images);
            emitter.onCompleted();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (emitter != null) {
            emitter.onError(error);
        }
    }

}
