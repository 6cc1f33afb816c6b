/*
 * One page of contracts, with hasMore and a nullable nextIndex for paging.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class AudioSinglePointContractResponse(
    val list: List<AudioSinglePointContract>,
    val hasMore: Boolean,
    val nextIndex: Int?
)
