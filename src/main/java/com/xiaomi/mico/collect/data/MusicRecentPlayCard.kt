/*
 * Holds the recent-play music card's song and artist names, both empty by default.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class MusicRecentPlayCard(
    val songName: String = "",
    val artistName: String = ""
)
