/*
 * Response model carrying an optional list of K03AlbumItem entries.
 */
package com.xiaomi.mico.k03.api

data class K03CategoryAlbumsResponse(
        val albums: List<K03AlbumItem>? = null
)
