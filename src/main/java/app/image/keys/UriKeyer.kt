package app.image.keys

import android.content.ContentResolver
import android.net.Uri
import app.image.keys.b_2
import e2.i_2

class UriKeyer : b_2<Uri> {
    override fun a(
        uri: Uri,
        options: i_2
    ): String {
        // Only android.resource URIs get a suffix derived from the current configuration; every
        // other scheme is keyed by the URI string alone.
        return if (uri.getScheme() == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${coil.util.i_2.k(options.g().getResources().getConfiguration())}"
        } else {
            uri.toString()
        }
    }
}
