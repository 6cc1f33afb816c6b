/*
 * Holds the audiobook details that SkuUseCase.cacheAudioBook stores; @Keep stops code shrinkers
 * from removing or renaming it.
 */
package com.xiaomi.mico.sku

import androidx.annotation.Keep

@Keep
data class StateAudioBook(
    /**
     * 有声书类型。
     */
    val mediaType: String?,

    /**
     * 有声书名字
     */
    val albumName: String?,

    /**
     * cp有声书ID
     */
    val cpAlbumId: Long?,

    /**
     * 有声书ID
     */
    val albumId: String?,

    /**
     * 有声书的cp名字
     */
    val cpName: String?
)
