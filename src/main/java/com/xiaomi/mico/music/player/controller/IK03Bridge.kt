package com.xiaomi.mico.music.player.controller

import android.content.Context

/**
 * Plugin interface for K03 device-specific functionality (add-single-to-speaker, resource
 * checking), looked up by [KEY].
 */
interface IK03Bridge {

    /**
     * Check if the device supports the K03 features.
     */
    fun isSupported(deviceId: String): Boolean

    /**
     * Show the add-single dialog for the given device and audio item.
     */
    fun showAddSingleDialog(context: Context, deviceId: String, audioId: String): Boolean

    /**
     * Check if a resource is suitable for adding to a single.
     */
    fun isAddableResource(deviceId: String, audioId: Long, albumSource: Int?): Boolean

    companion object {
        /**
         * The key is the interface's fully qualified name as a literal. It does not follow a
         * rename or move of the interface.
         */
        const val KEY = "com.xiaomi.mico.music.player.controller.IK03Bridge"
    }
}
