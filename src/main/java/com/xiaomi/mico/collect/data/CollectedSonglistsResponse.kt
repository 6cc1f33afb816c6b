/*
 * One page of collected songlists with the total count and a last-page flag.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class CollectedSonglistsResponse(
    val total: Int = 0,
    val lastPage: Boolean = false,
    val list: List<CollectedSonglistItem> = emptyList()
)
