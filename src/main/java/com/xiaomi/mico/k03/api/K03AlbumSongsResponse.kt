/*
 * Wraps an album's song list, read from any of four JSON keys; it is null, not empty, when none is
 * present.
 */
package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

data class K03AlbumSongsResponse(
    @SerializedName("songs", alternate = ["list", "songList", "data"]) val songs: List<K03AlbumSong>? = null
)
