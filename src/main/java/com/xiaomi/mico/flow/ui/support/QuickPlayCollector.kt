/*
 * Walks flow items depth first, each item before its children, and turns quick-play items into
 * playlist requests keyed by cache key, stopping at 10. A later duplicate replaces the stored
 * value but keeps its first position.
 */
@file:JvmName("QuickPlayCollector")

package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FlowItem
import playlist.display.PlaylistDisplayRequest

/**
 * 从信息流中收集快捷播放列表
 */
fun collectQuickPlay(items: List<FlowItem>): List<PlaylistDisplayRequest> {
    val result = LinkedHashMap<String, PlaylistDisplayRequest>()
    collectInto(items, result)
    return result.values.toList()
}

private fun collectInto(items: List<FlowItem>?, result: LinkedHashMap<String, PlaylistDisplayRequest>) {
    // 最多收集 10 个
    if (items.isNullOrEmpty() || result.size >= 10) {
        return
    }
    
    items.forEach { flowItem ->
        if (result.size >= 10) {
            // This return leaves collectInto itself, not only the lambda, and callers higher in
            // the recursion then stop at their own size check.
            return
        }
        
        if (flowItem.uiType.name == UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.uiType) {
            val item = toPlaylistItem(flowItem.target)
            item?.let {
                result[it.cacheKey] = it
            }
        }
        collectInto(flowItem.items, result)
    }
}
