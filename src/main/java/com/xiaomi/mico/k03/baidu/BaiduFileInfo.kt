/*
 * Describes one listed entry and keeps its directory flag as an integer, next to size and id.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduFileInfo(
    val path: String = "",
    val server_filename: String = "",
    val isdir: Int = 0,
    val size: Long = 0,
    val fs_id: Long = 0
)
