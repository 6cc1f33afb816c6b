/*
 * Holds a favorite card's songlist id and song and artist names, defaulting to zero and empty.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class MusicFavoriteCard(
    val songlistId: Long = 0,
    val songName: String = "",
    val artistName: String = ""
)
