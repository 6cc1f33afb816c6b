/*
 * Holds one collected songlist entry; every field defaults to zero or empty when absent.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class CollectedSonglistItem(
    val id: Long = 0L,
    val name: String = "",
    val origin: String = "",
    val cover: String = "",
    val songCount: Int = 0,
    val ownership: Int = 0,
    val cpSonglistId: String = ""
)
