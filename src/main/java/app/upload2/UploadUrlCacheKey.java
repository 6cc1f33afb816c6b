/*
 * Builds cache keys for upload objects from their url, dropping the query so two urls differing
 * only in query parameters map to one key. The constructor is private, so instances are created
 * only through of().
 */
package app.upload2;

import com.bumptech.glide.load.model.GlideUrl;

import android.net.Uri;

import app.upload.AppLogger;

import com.xiaomi.mico.api.model.LocalAlbum;

public class UploadUrlCacheKey extends GlideUrl {
    private final LocalAlbum.UploadObjectDef uploadObject;

    private UploadUrlCacheKey(final LocalAlbum.UploadObjectDef uploadObject) {
        // The base class receives the raw url, query included, while getCacheKey returns the
        // stripped form.
        super(uploadObject.url);
        this.uploadObject = uploadObject;
    }

    public static UploadUrlCacheKey of(final LocalAlbum.UploadObjectDef uploadObjectDef) {
        return new UploadUrlCacheKey(uploadObjectDef);
    }

    // Strips the query (e.g. signing parameters) so the same object maps to one cache entry
    @Override
    public String getCacheKey() {
        try {
            return Uri.parse(uploadObject.url)
                    .buildUpon().clearQuery()
                    .build().toString();
        } catch (Exception e) {
            // If parsing throws, the raw url is returned, so the key keeps its query and will not
            // match the stripped keys.
            AppLogger.common.error("getCacheKey: failed to parse url", e);
            return uploadObject.url;
        }
    }

}
