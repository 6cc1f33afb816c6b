/*
 * Wraps the numeric id returned for a newly created songlist.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class CreatePlaylistResult(
    val songListId: Long = 0L
)
