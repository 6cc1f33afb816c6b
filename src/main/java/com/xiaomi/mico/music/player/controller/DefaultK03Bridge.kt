/*
 * Fallback IK03Bridge returning false from all three methods: no device or resource is supported
 * and no dialog is shown.
 */
package com.xiaomi.mico.music.player.controller

import android.content.Context

/**
 * Default no-op [IK03Bridge].
 */
object DefaultK03Bridge : IK03Bridge {
    override fun isAddableResource(deviceId: String, audioId: Long, albumSource: Int?): Boolean = false

    override fun isSupported(deviceId: String): Boolean = false

    override fun showAddSingleDialog(context: Context, deviceId: String, audioId: String): Boolean = false
}
