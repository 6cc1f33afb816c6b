/*
 * Holds one favorite song's fields, each defaulting to an empty string.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class FavSongInfo(
    val songName: String = "",
    val artistName: String = "",
    val audioId: String = "",
    val cpName: String = ""
) {
    fun formatSubtitle(): String {
        // An empty artist gives only the song name; otherwise "A" and "B" yield "A - B".
        return if (artistName.isNotEmpty()) {
            "$songName - $artistName"
        } else {
            songName
        }
    }
}
