package com.xiaomi.mico.collect.data

import androidx.annotation.Keep

/**
 * 收藏列表第一页缓存：首页条目 + 是否还有下一页。
 */
@Keep
data class FavListFirstPageCache(
    val items: List<FavAssetItem> = emptyList(),
    val hasMore: Boolean = false
)
