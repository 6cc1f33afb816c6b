/*
 * Returns true when the type string starts with the "music." or "songlist." prefix, matched
 * case-sensitively.
 */
package com.xiaomi.mico.detailpages.reminder

object MusicTypeChecker {
    fun isMusicOrSongListType(type: String): Boolean =
        type.startsWith("music.") || type.startsWith("songlist.")
}
