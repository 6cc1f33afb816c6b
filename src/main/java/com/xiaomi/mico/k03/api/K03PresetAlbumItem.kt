package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

/**
 * K03 预设专辑数据（用于预设专辑列表）
 */
data class K03PresetAlbumItem(
    @SerializedName("albumId")
    val albumId: String = "",
    @SerializedName("albumName")
    val albumName: String = "",
    @SerializedName("cover")
    val cover: String = "",
    @SerializedName("cpDisplayName")
    val cpDisplayName: String = "",
    @SerializedName("cpName")
    val cpName: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("songs")
    val songs: List<K03PresetSong>? = null
)
