/*
 * Holds one song's identity, display and source fields; the flags below come from exact matches of
 * cpOrigin against two fixed strings.
 */
package com.xiaomi.mico.music.player.controller

data class SongMetadata(
    val audioId: Long,
    val title: String,
    val artistName: String,
    val coverUrl: String,
    val isVip: Boolean,
    val cpOrigin: String = "",
    val totalDuration: Long = 0,
    val mediaType: Int = -1,
    val audioType: String? = null,
) {
    val isCPQq: Boolean get() = cpOrigin == "xiaowei"
    val isCPNe: Boolean get() = cpOrigin == "wangyiyun"
    /**
     * The default empty cpOrigin, or any other unmatched value, makes all three flags false.
     */
    val isCPOperation: Boolean get() = isCPQq || isCPNe
}
