package app.flow.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.FlowBaseViewHolder
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.config.UiTypeConstants.BLOCK_GRID
import com.xiaomi.mico.flow.model.FlowItem
import playlist.display.BaseItem
import playlist.display.compareItems
import ui.common.ItemExposureProxy

/**
 * The children of one block (the nested list of a NestedViewHolder). While the block tracks what
 * is on screen (isEnabled), only the positions marked loaded are bound with their item; the others
 * are bound empty until a mark reaches them, so a long row loads its covers as it scrolls in.
 */
open class BlockContentAdapter(
    items: List<FlowItem>?,
    private val recycledViewPool: RecyclerView.RecycledViewPool?,
) : BaseFlowAdapter(ArrayList<BaseItem>(items.orEmpty())) {

    var isEnabled = true

    private var loadedUntil = -1

    /** Forgets the loaded marks (another block's items come in). */
    fun resetLoaded() {
        loadedUntil = -1
    }

    fun markAllLoaded() {
        markLoaded(0, itemCount - 1)
    }

    /**
     * Marks the positions up to [to] loaded (from is where the visible range starts) and rebinds
     * the newly loaded ones. Returns whether positions remain to be loaded.
     */
    fun markLoaded(from: Int, to: Int): Boolean {
        val end = to.coerceAtMost(itemCount - 1)
        if (end > loadedUntil) {
            val start = (loadedUntil + 1).coerceAtLeast(0)
            loadedUntil = end
            if (from <= end) notifyItemRangeChanged(start, end - start + 1)
        }
        return loadedUntil < itemCount - 1
    }

    fun isLoaded(position: Int): Boolean = !isEnabled || position <= loadedUntil

    fun updateItems(items: List<FlowItem>?) {
        submitList(items.orEmpty())
    }

    fun setExposureProxy(proxy: ItemExposureProxy?) {
        setChangeListener(proxy)
    }

    override fun onBindViewHolder(holder: FlowBaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun bindHolder(holder: FlowBaseViewHolder, position: Int) {
        if (isLoaded(position)) {
            super.bindHolder(holder, position)
        } else {
            holder.bindItem(null)
        }
    }

    override fun computeChangePayload(oldItem: BaseItem?, newItem: BaseItem?): Any? =
        compareItems(oldItem as FlowItem?, newItem as FlowItem?)

    override fun isDiffSupported(): Boolean = true

    override fun isSameItem(oldItem: BaseItem?, newItem: BaseItem?): Boolean = oldItem == newItem

    override fun isSameContent(oldItem: BaseItem?, newItem: BaseItem?): Boolean {
        val old = oldItem as FlowItem?
        val new = newItem as FlowItem?
        return old != null && new != null && old.id.isNotEmpty() && old.id == new.id
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as FlowItem? ?: return BLOCK_GRID.viewType
        return UiTypeConstants.uiTypeToViewType[item.uiType.name] ?: BLOCK_GRID.viewType
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): FlowBaseViewHolder {
        val constant = UiTypeConstants.viewTypeToConstant[viewType] ?: BLOCK_GRID
        val holder = constant.createViewHolder(parent)
        if (holder is app.flow.holder.NestedViewHolder) {
            holder.setRecycledPool(recycledViewPool)
        }
        return holder
    }
}
