/*
 * Shows FlowItem sections, choosing a holder per item from its uiType name through UiTypeConstants
 * and falling back to BLOCK_GRID. Updates come through the base submitList diff, where items match
 * on a non-empty id and contents on equality, or through updateItem, which finds a card anywhere
 * in the item tree and replaces its top-level section in place. Nested holders share one
 * RecycledViewPool and are bound in non-compact mode.
 */
package app.flow.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.NestedViewHolder
import app.flow.holder.FlowBaseViewHolder
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.config.UiTypeConstants.BLOCK_GRID
import com.xiaomi.mico.flow.config.UiTypeConstants.BLOCK_GRID_HORIZONTAL
import com.xiaomi.mico.flow.config.UiTypeConstants.DISPLAY_ITEM_CIRCLE_POSTER
import com.xiaomi.mico.flow.config.UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY
import com.xiaomi.mico.flow.config.UiTypeConstants.DISPLAY_ITEM_STYLE_COMMON
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.support.PlaylistDisplayPrefetcher
import playlist.display.BaseItem
import playlist.display.DiffPayload
import playlist.display.compareItems

/**
 * Adapter for Flow Section, use DiffUtil to update items.
 */
class FlowItemAdapter(
    dataList: ArrayList<BaseItem>,
    private val recycledViewPool: RecyclerView.RecycledViewPool?
) : BaseFlowAdapter(dataList) {

    /**
     * These per-type caps apply only when the constructor gets no pool.
     */
    private val defaultPool by lazy {
        RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(DISPLAY_ITEM_STYLE_COMMON.viewType, 80)
            setMaxRecycledViews(DISPLAY_ITEM_CIRCLE_POSTER.viewType, 40)
            setMaxRecycledViews(BLOCK_GRID.viewType, 30)
            setMaxRecycledViews(BLOCK_GRID_HORIZONTAL.viewType, 10)
            setMaxRecycledViews(DISPLAY_ITEM_QUICK_PLAY.viewType, 20)
        }
    }

    /**
     * One pool is shared by every NestedViewHolder this adapter creates, so their nested lists
     * reuse the same holders.
     */
    private val blockPool by lazy { recycledViewPool ?: defaultPool }

    /**
     * Casts both items to FlowItem, so a list holding other BaseItem types throws here during a
     * diff.
     */
    override fun computeChangePayload(oldItem: BaseItem?, newItem: BaseItem?): Any? {
        return computeChangePayload(oldItem as FlowItem?, newItem as FlowItem?)
    }

    fun computeChangePayload(oldItem: FlowItem?, newItem: FlowItem?): Any? {
        return compareItems(oldItem, newItem)
    }

    override fun bindHolder(holder: FlowBaseViewHolder, position: Int) {
        if (holder is NestedViewHolder) {
            holder.setCompactMode(false)
        }
        super.bindHolder(holder, position)
    }

    override fun prefetch(dataList: List<BaseItem>) {
        PlaylistDisplayPrefetcher.prefetch(dataList.filterIsInstance<FlowItem>())
    }

    override fun isDiffSupported(): Boolean = true

    fun isSameItem(oldItem: FlowItem?, newItem: FlowItem?): Boolean {
        return oldItem == newItem
    }

    /**
     * Only non-null items with a non-empty old id can match, e.g. ids "a" and "a" match while ""
     * and "" do not; submitList uses this as DiffUtil's item identity.
     */
    fun isSameContent(oldItem: FlowItem?, newItem: FlowItem?): Boolean {
        if (oldItem != null && newItem != null && oldItem.id.isNotEmpty()) {
            return oldItem.id == newItem.id
        }
        return false
    }

    /**
     * Searches depth-first through nested items, matching only block-type items whose id equals
     * cardId.
     */
    private fun containsCardId(cardId: String, item: FlowItem): Boolean {
        if (item.isBlockUiType() && item.id == cardId) return true
        return item.items?.any { containsCardId(cardId, it) } == true
    }

    /**
     * Finds the first top-level section whose tree holds the card; an unknown cardId is ignored.
     */
    fun updateItem(cardId: String, newItem: FlowItem) {
        val oldPos = items.indexOfFirst { containsCardId(cardId, it as FlowItem) }
        if (oldPos == -1) return

        val old = items[oldPos] as FlowItem
        // With no children in newItem the old section stays, only its header right icon is turned
        // off, and a ContentChanged payload rebinds it.
        if (newItem.items.isNullOrEmpty()) {
            old.enableHeaderRightIcon = false
            notifyItemChanged(oldPos, DiffPayload.ContentChanged)
        } else {
            // The payload is computed before the slot is overwritten, and the whole top-level
            // section is replaced even when the card was nested inside it.
            val payload = computeChangePayload(old, newItem)
            prefetch(listOf(newItem))
            items[oldPos] = newItem
            notifyItemChanged(oldPos, payload)
        }
    }

    /**
     * A missing item and a uiType name absent from the map both fall back to BLOCK_GRID, the same
     * fallback createItemHolder uses.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as FlowItem? ?: return BLOCK_GRID.viewType
        return UiTypeConstants.uiTypeToViewType[item.uiType.name] ?: BLOCK_GRID.viewType
    }

    /**
     * The bind path without payloads goes straight to bindHolder, skipping bindHolderWithPayloads.
     */
    override fun onBindViewHolder(holder: FlowBaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun isSameItem(oldItem: BaseItem?, newItem: BaseItem?): Boolean {
        return isSameItem(oldItem as FlowItem?, newItem as FlowItem?)
    }

    override fun isSameContent(oldItem: BaseItem?, newItem: BaseItem?): Boolean {
        return isSameContent(oldItem as FlowItem?, newItem as FlowItem?)
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): FlowBaseViewHolder {
        val constant = UiTypeConstants.viewTypeToConstant[viewType] ?: BLOCK_GRID
        val holder = constant.createViewHolder(parent)
        if (holder is NestedViewHolder) {
            holder.setRecycledPool(blockPool)
        }
        return holder
    }
}
