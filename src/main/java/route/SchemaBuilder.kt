package route

import java.net.URLEncoder

/**
 * Builds the schema that a flow click opens: the target's uri with the source card's params and
 * the target's own params added as query parameters. The target's params come encoded by their
 * caller and are added as they are; the source params are encoded here. Null values are left out.
 */
object SchemaBuilder {

    fun build(uri: String, originParams: Map<String, Any?>, extraParams: Map<String, Any?>?): String {
        val query = StringBuilder()
        for ((key, value) in originParams) {
            if (value == null || extraParams?.containsKey(key) == true) continue
            query.append('&').append(key).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        extraParams?.forEach { (key, value) ->
            if (value != null) query.append('&').append(key).append('=').append(value)
        }
        if (query.isEmpty()) return uri
        return uri + (if (uri.contains('?')) "" else "?") + query.substring(if (uri.contains('?')) 0 else 1)
    }
}
