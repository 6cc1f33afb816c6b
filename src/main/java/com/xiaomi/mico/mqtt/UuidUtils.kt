package com.xiaomi.mico.mqtt

import android.content.Context
import java.util.UUID

/**
 * Client ids for the MQTT connection. The connection keeps its broker session (cleanSession is
 * false), so a device gets one random id on first use and the same id afterwards.
 */
object UuidUtils {
    private const val PREFS = "mqtt_client_ids"

    @JvmStatic
    fun randomString(context: Context, key: String): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(key, id).apply()
        return id
    }
}
