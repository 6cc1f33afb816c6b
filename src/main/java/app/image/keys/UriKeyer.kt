/*
 * Builds Coil cache keys for Uris. android.resource Uris get the current night-mode bits appended,
 * so light and dark variants are cached apart. Other Uris use their plain string form.
 */
package app.image.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {
    override fun key(
        data: Uri,
        options: Options
    ): String {
        return if (data.getScheme() == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
