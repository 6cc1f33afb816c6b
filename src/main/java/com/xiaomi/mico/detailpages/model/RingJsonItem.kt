/*
 * Describes one ring tone entry; missing JSON fields default to 0 or null.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class RingJsonItem(
    val id: Int = 0,
    val category: String? = null,
    val name: String? = null,
    val url: String? = null,
)
