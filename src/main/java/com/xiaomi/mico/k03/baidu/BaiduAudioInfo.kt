/*
 * Describes one audio file entry: its path, display name, size and numeric file id.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduAudioInfo(
    val path: String = "",
    val server_filename: String = "",
    val size: Long = 0,
    val fs_id: Long = 0
)
