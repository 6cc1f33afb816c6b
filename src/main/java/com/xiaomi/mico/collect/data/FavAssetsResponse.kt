package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

/**
 * 收藏资源列表的响应：当页资产列表 + 是否还有下一页 + 总条数。
 */
@Keep
data class FavAssetsResponse(
    val list: List<FavAssetItem> = emptyList(),
    val hasMore: Boolean = false,
    val total: Int = 0
)
