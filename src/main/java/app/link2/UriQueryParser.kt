/*
 * Turns a URI query into a map of names to values, storing an absent value as an empty string.
 */
package app.link2

import android.net.Uri

fun getQueryParams(uri: Uri): Map<String, String> {
    return uri.buildQueryParams()
}

private fun Uri.buildQueryParams(): Map<String, String> {
    return queryParameterNames.associateWith {
        getQueryParameter(it).orEmpty()
    }
}
