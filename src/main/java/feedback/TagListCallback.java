package feedback;

import app.diagnostics.ImageUploader;

import java.util.List;

import rh.j_2;

/**
 * On success, hands the uploaded image list to the stream and completes. On failure, ends it with
 * an error.
 */
class TagListCallback implements ImageUploader.ImageUploadCallback {
    final j_2 emitter;
    TagListCallback(j_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(List<String> images) {
        if (emitter != null) {
            emitter.a(images);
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
