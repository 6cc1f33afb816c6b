/*
 * Pairs a playback URL with the header map that goes with it.
 */
package com.xiaomi.mico.api.reminder

data class AlarmVideoPlaybackSource(
    val url: String,
    val headers: Map<String, String>,
)
