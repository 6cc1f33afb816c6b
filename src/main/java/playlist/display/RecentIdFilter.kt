/*
 * Keeps a per-channel list of IDs with expiry times, stored as Gson JSON in UserPreference, and
 * uses it to prune flow items. recordInclude reads the list, replaces any entry with the same ID
 * and writes it back. applyFilters loads the list, drops expired entries and saves the change,
 * removes blocked or disabled items at every nesting level, and removes marketing-bar blocks when
 * the user has no home devices.
 */
package playlist.display

import B9.GsonProvider
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FlowItem

/**
 * 按渠道记录需屏蔽的 ID，并据此过滤流项
 */
object RecentIdFilter {
    /**
     * 记录包含指定 ID 的有效期
     *
     * @param chanCode 渠道代码
     * @param id 要记录的 ID
     * @param lastIncludeTime 最后包含时间，-1 表示永不过期
     */
    fun recordInclude(chanCode: String, id: String, lastIncludeTime: Long) {
        // Read, change and write are separate steps with no locking.
        val list = GsonProvider.fromJsonList(
            UserPreference.getFlowInvalidId(chanCode), IdInfo::class.java,
        ).toMutableList()

        // 移除旧记录
        list.removeAll { matchesId(id, it) }

        // 添加新记录
        list.add(IdInfo(id, lastIncludeTime))
        // The whole list is written back, so the record for that ID is replaced rather than
        // duplicated.
        UserPreference.setFlowInvalidId(chanCode, GsonProvider.gson.toJson(list))
    }

    /**
     * 过滤流项列表
     *
     * @param flowItems 要过滤的流项列表
     * @param chanCode 渠道代码
     * @return 过滤后的流项列表
     */
    fun applyFilters(flowItems: List<FlowItem>, chanCode: String): List<FlowItem> {
        // Only the top-level list is copied. Nested items lists are pruned in place on the
        // caller's FlowItem objects.
        val items = flowItems.toMutableList()

        // 移除被阻止的项
        removeBlockedItems(items, loadRecentIds(chanCode))

        // 移除营销栏
        removeMarketingBarItems(items)

        return items
    }

    private fun matchesId(id: String, info: IdInfo) = info.id == id

    /**
     * 移除被阻止的项
     */
    private fun removeBlockedItems(flowItems: MutableList<FlowItem>?, blockIds: Set<String>) {
        // A null or empty list is left unchanged.
        if (flowItems.isNullOrEmpty()) return
        flowItems.removeAll { shouldRemoveItem(blockIds, it) }
    }

    /**
     * 判断是否应该移除项
     */
    private fun shouldRemoveItem(blockIds: Set<String>, item: FlowItem): Boolean {
        // 移除被阻止的 ID
        if (item.id in blockIds) return true

        // 检查 UI 类型
        if (item.uiType.name !in UiTypeConstants.getEnabledUiTypes()) return true

        // 递归处理子项
        val isBlock = item.isBlockUiType()
        // Children are pruned before the check below. A block whose children were all removed, or
        // had none to begin with, is removed itself.
        removeBlockedItems(item.items, blockIds)

        // 移除空的区域块
        return isBlock && (item.items.isNullOrEmpty())
    }

    /**
     * 移除营销栏项
     */
    private fun removeMarketingBarItems(flowItems: MutableList<FlowItem>) {
        // 如果用户有设备，则不移除营销栏
        if (!MicoFactory.getDeviceRepositoryProvider().getCurrentHomeDevices().isNullOrEmpty()) return

        // Only direct children are checked. A block with null items compares false against true
        // and is kept.
        flowItems.removeAll { block ->
            block.items?.any { item ->
                item.uiType.name == UiTypeConstants.DISPLAY_ITEM_MARKETING_BAR.uiType
            } == true
        }
    }

    /**
     * 加载记录的 ID 集合
     */
    private fun loadRecentIds(chanCode: String): Set<String> {
        val list = GsonProvider.fromJsonList(
            UserPreference.getFlowInvalidId(chanCode), IdInfo::class.java,
        ).toMutableList()

        // 移除过期项，有变化时写回
        if (removeExpired(list)) {
            // Expired entries are saved only when something was removed, which avoids writes on
            // most loads.
            UserPreference.setFlowInvalidId(chanCode, GsonProvider.gson.toJson(list))
        }

        // Duplicate IDs in storage collapse into one entry in the set.
        return list.map { it.id }.toSet()
    }

    /**
     * 移除过期的项
     */
    private fun removeExpired(list: MutableList<IdInfo>): Boolean {
        return list.removeAll { isExpired(it) }
    }

    /**
     * 判断项是否过期
     */
    private fun isExpired(idInfo: IdInfo): Boolean {
        // -1 never expires. Any other time before now counts as expired, so a stored 0 is dropped
        // on the next load.
        return idInfo.lastIncludeTime != -1L && idInfo.lastIncludeTime < System.currentTimeMillis()
    }

    /**
     * ID 信息数据类
     */
    data class IdInfo(
        val id: String,
        val lastIncludeTime: Long,
    )
}
