/*
 * Pairs an id with a count, both zero by default.
 */
package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

@Keep
data class SongCountItem(
    val id: Long = 0,
    val count: Int = 0
)
