package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

/**
 * 收藏资源项：单条收藏的业务数据（id/name/cover/category/songCount 等）。
 */
@Keep
data class FavAssetItem(
    val id: Long = 0,
    val name: String = "",
    val cover: String = "",
    val cpName: String = "",

    val songListType: String = "",
    val songCount: Int = 0,
    val stationId: String = "",
    val category: String = "",
    val displayDescription: String = "",
    val originName: String = "",
    val disable: Boolean = false,

    val ownership: Int = 0,
    val cpAlbumId: Long = 0,
    val cpSonglistId: String = "",
    val albumFeeType: String = "",
    val albumFee: Int = 0,

    val type: String = "",
    val audioID: String = "",
    val playUrl: String = "",
    val playable: Boolean = false,
    val authentication: Boolean = false,
    val playSequence: String = "",

    val saleType: Int = 0,
    val albumId: String = "",
    val albumGlobalID: String = "",
    val stationOrigin: String = "",
    val episodesNum: Int = 0
)
