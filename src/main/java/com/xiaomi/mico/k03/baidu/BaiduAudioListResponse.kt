/*
 * Pairs an error code, which stays -1 unless set, with a nullable list of audio entries.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduAudioListResponse(
    val errno: Int = -1,
    val list: List<BaiduAudioInfo>? = null
)
