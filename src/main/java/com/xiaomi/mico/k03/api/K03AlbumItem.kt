/*
 * Holds one album entry that Gson reads from JSON, taking the name and the count under any of
 * several alternate keys.
 */
package com.xiaomi.mico.k03.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON keeps its default; downLoadStatus
 * falls back to -1, while the other numbers fall back to 0.
 */
data class K03AlbumItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name", alternate = ["albumName", "title"]) val name: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("cpName") val cpName: String = "",
    @SerializedName("cpDisplayName") val cpDisplayName: String = "",
    @SerializedName("albumType") val albumType: Int = 0,
    @SerializedName("target") val target: String = "",
    @SerializedName("resourceCount", alternate = ["count", "songCount"]) val resourceCount: Int = 0,
    @SerializedName("downLoadStatus") val downLoadStatus: Int = -1
)
