/*
 * Groups tone options into vendor and language lists, either of which may be null.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ToneListResponse(
    val vendor: List<ToneDetailItem>? = null,
    val language: List<ToneDetailItem>? = null,
)
