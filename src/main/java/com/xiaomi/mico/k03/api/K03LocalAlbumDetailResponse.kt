/*
 * Maps an album-detail JSON object through Gson, accepting alternate key spellings so one model
 * can read differently shaped payloads; missing fields keep empty strings, zero, -1 or null.
 */
package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

data class K03LocalAlbumDetailResponse (
        @SerializedName("albumId")
        val albumId: String = "",

        @SerializedName(value = "name", alternate = ["albumName"])
        val albumName: String = "",

        @SerializedName("cover")
        val cover: String = "",

        @SerializedName("cpName")
        val cpName: String = "",

        @SerializedName("cpDisplayName")
        val cpDisplayName: String = "",

        @SerializedName("count")
        val count: Int = 0,

        @SerializedName(value = "downLoadStatus", alternate = ["download_status", "downloadStatus"])
        val downLoadStatus: Int = -1,

        @SerializedName(value = "songList", alternate = ["songs"])
        val songs: List<K03PresetSong>? = null,
)
