/*
 * Wraps an upload object's url as a Glide model whose cache key ignores the query string, so URLs
 * differing only after the question mark share one cache entry.
 */
package uploadcache;

import android.net.Uri;

import app.diagnostics.LogChannels;

import com.bumptech.glide.load.model.GlideUrl;
import com.xiaomi.mico.api.model.LocalAlbum;

public class UploadCacheKey extends GlideUrl {

  private final LocalAlbum.UploadObjectDef uploadDef;

  private UploadCacheKey(LocalAlbum.UploadObjectDef uploadDef) {
    super(uploadDef.url);
    this.uploadDef = uploadDef;
  }

  public static UploadCacheKey of(LocalAlbum.UploadObjectDef uploadDef) {
    return new UploadCacheKey(uploadDef);
  }

  // Cache key is the url without its query string.
  @Override
  public String getCacheKey() {
    try {
      return Uri.parse(uploadDef.url).buildUpon().clearQuery().build().toString();
    } catch (Exception e) {
      // If parsing fails, the full url with its query becomes the key, so caching still works,
      // just without that sharing.
      LogChannels.photoLogger.error("getCacheKey: failed to parse url", e);
      return uploadDef.url;
    }
  }
}
