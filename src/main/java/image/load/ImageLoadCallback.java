/*
 * Callback that reports a Bitmap with its descriptor, url and path on success, or the exception on
 * failure.
 */
package image.load;

import android.graphics.Bitmap;

import image.model.ImageDescriptor;

public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap, ImageDescriptor descriptor, String url, String path);

    void onFailure(Exception err);
}
