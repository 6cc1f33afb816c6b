/*
 * Holds preset albums in a nullable field that defaults to null.
 */
package com.xiaomi.mico.k03.api

/**
 * 预设专辑列表响应
 */
data class K03PresetAlbumsResponse(
    /** 预设专辑列表 */
    val albums: List<K03PresetAlbumItem>? = null
) {
    companion object {
        /**
         * An empty list stays empty, not null.
         */
        fun fromList(list: List<K03PresetAlbumItem>): K03PresetAlbumsResponse {
            return K03PresetAlbumsResponse(
                albums = list
            )
        }
    }
}
