package com.xiaomi.mico.k03.api

/**
 * 播放状态响应
 */
data class K03PlayerStatusResponse(
    /** 播放信息 */
    val info: String? = null
)
