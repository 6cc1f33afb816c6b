package playlist.display

import com.xiaomi.mico.flow.model.FlowItem

/**
 * 比较两个 FlowItem 的差异
 *
 * @param oldItem 旧项目
 * @param newItem 新项目
 * @return 只有子项或只有内容不同时返回对应的差异载荷，否则为 null
 */
fun compareItems(oldItem: FlowItem?, newItem: FlowItem?): DiffPayload? {
    if (oldItem == null || newItem == null) {
        return null
    }

    val equalExceptItems = oldItem.contentEqualsIgnoringItems(newItem)
    val equalItems = oldItem.items == newItem.items

    // Null means a full rebind, either because both parts differ or because nothing differs. A
    // payload is returned only when exactly one part changed.
    return when {
        !equalExceptItems && !equalItems -> null // 都不相等，完全更新
        equalExceptItems && !equalItems -> DiffPayload.ItemsChanged // 只有子项不同
        !equalExceptItems && equalItems -> DiffPayload.ContentChanged // 只有内容不同
        else -> null // 完全相等，无需更新
    }
}
