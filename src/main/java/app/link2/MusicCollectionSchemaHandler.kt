package app.link2

import logging.Logger3
import android.content.Context
import android.net.Uri
import com.xiaomi.mico.collect.CollectTabNavigator
import mico.schema.SchemaHandler

/**
 * 处理 mico://music/collection
 */
internal class MusicCollectionSchemaHandler : SchemaHandler {

    override fun handle(context: Context, uri: Uri, any: Any?): Boolean {
        Logger3.tag("MusicCollectionSchemaHandler").d("process uri: $uri")
        // If queryParameterNames yields null, the map falls back to an empty one below.
        val params = uri.queryParameterNames?.associateWith { uri.getQueryParameter(it).orEmpty() }
        CollectTabNavigator.openCollectTabFromParams(context, params ?: emptyMap<String, String>())
        return true
    }

    override fun canHandle(uri: Uri): Boolean {
        return "mico" == uri.scheme
                && "music" == uri.authority
                && "/collection" == trimTrailingSeparator(uri.path)
    }

    companion object {
        const val COLLECTION_URI = "mico://music/collection"
    }

}
