/*
 * Pairs an integer type with an album id, defaulting 0 and empty.
 */
package com.xiaomi.mico.k03.api

data class K03DownloadingData(
        val type: Int = 0,
        val albumId: String = ""
)
