package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

/**
 * йҐДзљЃж≠МжЫ≤
 */
data class K03PresetSong(
    @SerializedName("audioId") val audioId: String = "",
    @SerializedName("fsId") val fsId: String = "",
    @SerializedName(value = "name", alternate = ["songName", "server_filename"]) val name: String = "",
    @SerializedName(value = "duration", alternate = ["size"]) val duration: Int = 0,
    @SerializedName("uploadTime") val uploadTime: String = "",
    @SerializedName("downloadStates") val downloadStates: Int = -1
)
