/*
 * Holds one song of an album listing, mapped from JSON by Gson.
 */
package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

/**
 * The name is read from songName, name or server_filename; a missing field stays empty or 0.
 */
data class K03AlbumSong(
    @SerializedName("audioId") val audioId: String = "",
    @SerializedName("songName", alternate = ["name", "server_filename"]) val name: String = "",
    @SerializedName("albumName") val albumName: String = "",
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("cover") val cover: String = ""
)
