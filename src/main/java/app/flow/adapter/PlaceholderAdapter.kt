/*
 * Base for flow adapters that can show a sized empty view in place of an item until its position
 * is marked loaded. While enabled, a position whose flag is still false and whose item has a
 * positive layout width and height gets the placeholder view type; markLoaded flips flags and
 * rebinds the changed range so the real holder replaces the placeholder. Diffing runs with
 * useAsyncDiff false and matches items by diffKey, and nested holders are bound in compact mode
 * with the pool given to the constructor.
 */
package app.flow.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.NestedViewHolder
import app.flow.holder.FlowBaseViewHolder
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.config.UiTypeConstants.DISPLAY_ITEM_STYLE_COMMON
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.utils.setLayoutSize
import playlist.display.BaseItem

abstract class PlaceholderAdapter(
    dataList: ArrayList<BaseItem>,
    private val recycledViewPool: RecyclerView.RecycledViewPool?
) : BaseFlowAdapter(dataList) {

    companion object {
        /**
         * Returned by getItemViewType and checked first in createItemHolder.
         */
        private const val VIEW_TYPE_PLACEHOLDER = -1
    }

    private var placeholderEnabled = false
    /**
     * One flag per adapter position, true once loaded; it grows lazily and new slots start false.
     * Flags follow positions, not items, so inserts and removals do not move them.
     */
    private var loadedFlags = BooleanArray(0)

    open fun sameItem(oldItem: FlowItem?, newItem: FlowItem?): Boolean {
        return oldItem == newItem
    }

    /**
     * Matches on diffKey, but only when both items are non-null and the old id is non-empty.
     */
    open fun sameContent(oldItem: FlowItem?, newItem: FlowItem?): Boolean {
        if (oldItem != null && newItem != null && oldItem.id.isNotEmpty()) {
            return oldItem.diffKey == newItem.diffKey
        }
        return false
    }

    /**
     * An empty array makes every position unloaded again once capacity is regrown on the next
     * check.
     */
    fun resetLoaded() {
        loadedFlags = BooleanArray(0)
    }

    private fun ensureFlagCapacity(size: Int) {
        if (loadedFlags.size < size) {
            loadedFlags = loadedFlags.copyOf(size)
        }
    }

    private fun hasLayoutInfo(position: Int): Boolean {
        val item = getItem(position) as FlowItem? ?: return false
        val layoutInfo = item.layoutInfo ?: return false
        return layoutInfo.itemWidth > 0 && layoutInfo.itemHeight > 0
    }

    /**
     * Positions past the flag array count as loaded.
     */
    private fun isLoaded(position: Int): Boolean {
        ensureFlagCapacity(itemCount)
        return loadedFlags.getOrElse(position) { true }
    }

    fun isEnabled(): Boolean = placeholderEnabled

    /**
     * Example: with 10 items, start -3 and end 4 clamp to 0..4; if only 2 and 4 were unloaded,
     * notifyItemRangeChanged(2, 3) also rebinds 3. Returns true while any position is still
     * unloaded, and false when disabled or empty.
     */
    fun markLoaded(start: Int, end: Int): Boolean {
        if (!placeholderEnabled) return false
        if (itemCount <= 0) return false
        ensureFlagCapacity(itemCount)

        var firstChanged = -1
        var lastChanged = -1
        for (index in start.coerceAtLeast(0)..end.coerceAtMost(itemCount - 1)) {
            if (!loadedFlags[index]) {
                loadedFlags[index] = true
                if (firstChanged < 0) {
                    firstChanged = index
                }
                lastChanged = index
            }
        }
        if (firstChanged >= 0) {
            notifyItemRangeChanged(
                firstChanged,
                (lastChanged - firstChanged) + 1
            )
        }

        return (0 until itemCount).any { !loadedFlags[it] }
    }

    /**
     * With no items markLoaded returns false before touching flags.
     */
    fun markAllLoaded(): Boolean {
        return markLoaded(0, itemCount - 1)
    }

    /**
     * Sends no notification; the change shows as items are next bound.
     */
    fun setEnabled(enabled: Boolean) {
        placeholderEnabled = enabled
    }

    override fun bindHolder(holder: FlowBaseViewHolder, position: Int) {
        if (holder is NestedViewHolder) {
            holder.setCompactMode(true)
        }
        super.bindHolder(holder, position)
    }

    override fun isDiffSupported(): Boolean = true

    override fun isSameItem(oldItem: BaseItem?, newItem: BaseItem?): Boolean {
        return sameItem(oldItem as FlowItem?, newItem as FlowItem?)
    }

    override fun isSameContent(oldItem: BaseItem?, newItem: BaseItem?): Boolean {
        return sameContent(oldItem as FlowItem?, newItem as FlowItem?)
    }

    override fun useAsyncDiff(): Boolean = false

    override fun getItemViewType(position: Int): Int {
        // isLoaded runs first and grows the flags to itemCount as a side effect.
        if (placeholderEnabled && !isLoaded(position) && hasLayoutInfo(position)) {
            return VIEW_TYPE_PLACEHOLDER
        }
        val item = getItem(position) as FlowItem? ?: return DISPLAY_ITEM_STYLE_COMMON.viewType
        return UiTypeConstants.uiTypeToViewType[item.uiType.name]
            ?: DISPLAY_ITEM_STYLE_COMMON.viewType
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): FlowBaseViewHolder {
        if (viewType == VIEW_TYPE_PLACEHOLDER) {
            return createPlaceholderHolder(parent)
        }
        val constant = UiTypeConstants.viewTypeToConstant[viewType]
            ?: DISPLAY_ITEM_STYLE_COMMON
        val holder = constant.createViewHolder(parent)
        if (holder is NestedViewHolder) {
            // The constructor's pool is passed as is, even when null.
            holder.setRecycledPool(recycledViewPool)
        }
        return holder
    }

    private fun createPlaceholderHolder(parent: ViewGroup): PlaceholderViewHolder {
        val view = View(parent.context)
        // Starts at zero size and is skipped by accessibility; PlaceholderViewHolder.bindItem sets
        // its real size.
        view.layoutParams = RecyclerView.LayoutParams(0, 0)
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        return PlaceholderViewHolder(view)
    }

    private class PlaceholderViewHolder(itemView: View) : FlowBaseViewHolder(itemView) {
        override fun bindItem(item: BaseItem?) {
            val flowItem = item as FlowItem?
            flowItem?.layoutInfo?.let {
                itemView.setLayoutSize(it.itemWidth, it.itemHeight)
            }
        }
    }
}
