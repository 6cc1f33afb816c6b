/*
 * Describes where a flow item leads: an entity kind, a URI, a type, string parameters and an
 * optional chained next target. The is* checks compare entity with fixed strings, so matches are
 * exact and case-sensitive.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep

@Keep
data class Target(
    val entity: String = "",
    val uri: String = "",
    val type: String = "",
    val params: HashMap<String, String> = HashMap(),
    val next: Target? = null

) {
    fun isSingleSong(): Boolean = entity == "song"

    fun isChannel(): Boolean = entity == "channel"

    fun isAudioAlbum(): Boolean = entity == "audio:album"

    fun isStaticSongList(): Boolean = entity == "static_songlist"

    fun isDynamicSongList(): Boolean = entity == "songlist"

    /**
     * True for the three album-like entities; songs and channels return false.
     */
    fun isAlbum(): Boolean = isAudioAlbum() || isStaticSongList() || isDynamicSongList()
}
