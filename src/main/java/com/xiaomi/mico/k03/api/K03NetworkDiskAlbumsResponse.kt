package com.xiaomi.mico.k03.api

/**
 * 网盘专辑列表响应
 */
data class K03NetworkDiskAlbumsResponse(
    /** 网盘专辑列表 */
    val albums: List<K03AlbumItem>? = null
)
