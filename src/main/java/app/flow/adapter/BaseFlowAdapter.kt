/*
 * Holds a list of BaseItem for a RecyclerView and turns list replacements into change
 * notifications, either full refreshes or DiffUtil results built from the subclass's isSameItem,
 * isSameContent and computeChangePayload hooks. Every holder that is created, bound or attached
 * gets the current exposure proxy and click listener pushed onto it, and the proxy hears of
 * creation, binding and recycling. Subclasses supply holders through createItemHolder and may
 * prefetch each incoming list before it is stored; the items field alone backs getItemCount and
 * getItem.
 */
package app.flow.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.FlowBaseViewHolder
import com.xiaomi.mico.flow.ItemClickListener
import playlist.display.BaseItem
import ui.common.ItemExposureProxy

/**
 * Base RecyclerView.Adapter that supports list diff and item click.
 */
abstract class BaseFlowAdapter(dataList: ArrayList<BaseItem>) :
    RecyclerView.Adapter<FlowBaseViewHolder>(), ItemProvider {

    /**
     * May be the very ArrayList a caller passed in, since setItems and submitList keep an
     * ArrayList without copying, and removeItem, appendItems and clearItems then change it in
     * place.
     */
    var items: ArrayList<BaseItem> = dataList
        private set

    private var changeListener: ItemExposureProxy? = null
    private var itemClickListener: ItemClickListener? = null

    abstract fun isDiffSupported(): Boolean

    abstract fun isSameItem(oldItem: BaseItem?, newItem: BaseItem?): Boolean

    abstract fun isSameContent(oldItem: BaseItem?, newItem: BaseItem?): Boolean

    abstract fun createItemHolder(parent: ViewGroup, viewType: Int): FlowBaseViewHolder

    /**
     * Becomes DiffUtil's change payload; the default null sends changed rows to bindHolder with
     * empty payloads.
     */
    open fun computeChangePayload(oldItem: BaseItem?, newItem: BaseItem?): Any? = null

    /**
     * Runs on create, on every bind and on every attach, so listeners set after a holder was made
     * still reach it.
     */
    private fun attachListeners(holder: FlowBaseViewHolder) {
        holder.itemExtras = changeListener
        holder.clickListener = itemClickListener
    }

    open fun prefetch(dataList: List<BaseItem>) {}

    /**
     * getItem gives null for a position outside the list, so bindItem must accept null.
     */
    open fun bindHolder(holder: FlowBaseViewHolder, position: Int) {
        val item = getItem(position)
        attachListeners(holder)
        holder.bindItem(item)
        holder.itemExtras?.onBindViewHolder(holder)
    }

    open fun bindHolderWithPayloads(
        holder: FlowBaseViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // No payloads means a full bind, as after notifyDataSetChanged or a diff change with a
        // null payload.
        if (payloads.isEmpty()) {
            bindHolder(holder, position)
            return
        }
        val item = getItem(position)
        attachListeners(holder)
        holder.bindItemWithPayloads(item, payloads)
        holder.itemExtras?.onBindViewHolder(holder)
    }

    fun isEmpty(): Boolean = itemCount == 0

    /**
     * Final so every holder gets the proxy's create hook, the listeners and onAttached, in that
     * order; subclasses only build the view in createItemHolder.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowBaseViewHolder {
        val holder = createItemHolder(parent, viewType)
        changeListener?.onCreateViewHolder(holder)
        attachListeners(holder)
        holder.onAttached()
        return holder
    }

    override fun onBindViewHolder(
        holder: FlowBaseViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        bindHolderWithPayloads(holder, position, payloads)
    }

    override fun onViewAttachedToWindow(holder: FlowBaseViewHolder) {
        attachListeners(holder)
        holder.onDetached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: FlowBaseViewHolder) {
        holder.onRecycled()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: FlowBaseViewHolder) {
        super.onViewRecycled(holder)
        holder.onUnbound()
        holder.parentHolder = null
        changeListener?.onViewHolderRecycled(holder)
    }

    open fun useAsyncDiff(): Boolean = true

    fun setItems(dataList: List<BaseItem>) {
        prefetch(dataList)
        this.items = dataList as? ArrayList ?: ArrayList(dataList)
        notifyDataSetChanged()
    }

    /**
     * An empty list sends no refresh; otherwise the current list object is emptied in place.
     */
    fun clearItems() {
        if (itemCount > 0) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    open fun setChangeListener(changeListener: ItemExposureProxy?) {
        this.changeListener = changeListener
    }

    open fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shortcuts: old list empty and 3 new items sends notifyItemRangeInserted(0, 3); 5 old items
     * and an empty new list sends notifyItemRangeRemoved(0, 5); DiffUtil runs only when both are
     * non-empty and diffing is supported.
     */
    fun submitList(dataList: List<BaseItem>) {
        val newItems = dataList as? ArrayList ?: ArrayList(dataList)
        prefetch(newItems)
        val oldSize = items.size

        if (!isDiffSupported()) {
            this.items = newItems
            notifyDataSetChanged()
            return
        }

        if (items.isEmpty()) {
            this.items = newItems
            if (newItems.isNotEmpty()) {
                notifyItemRangeInserted(0, newItems.size)
            }
            return
        }

        if (newItems.isEmpty()) {
            this.items = newItems
            notifyItemRangeRemoved(0, oldSize)
            return
        }

        // Captured before items is replaced so the callback compares against the previous list;
        // getOrNull hands the hooks null instead of throwing.
        val oldItems = items
        // Item identity is decided by isSameContent, content equality by isSameItem.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseFlowAdapter.isSameContent(
                    oldItems.getOrNull(oldItemPosition),
                    newItems.getOrNull(newItemPosition)
                )
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseFlowAdapter.isSameItem(
                    oldItems.getOrNull(oldItemPosition),
                    newItems.getOrNull(newItemPosition)
                )
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return this@BaseFlowAdapter.computeChangePayload(
                    oldItems.getOrNull(oldItemPosition),
                    newItems.getOrNull(newItemPosition)
                )
            }
        }

        // The value of useAsyncDiff goes in as DiffUtil's detectMoves flag, and the diff is
        // computed on the calling thread.
        val result = DiffUtil.calculateDiff(diffCallback, useAsyncDiff())
        // Stored before dispatching, so binds triggered by the dispatched updates read the new
        // items.
        this.items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItem(position: Int): BaseItem? = items.getOrNull(position)

    fun removeItem(data: BaseItem) {
        val index = items.indexOf(data)
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun appendItems(dataList: List<BaseItem>) {
        if (dataList.isEmpty()) return
        prefetch(dataList)
        val start = itemCount
        items.addAll(dataList)
        notifyItemRangeInserted(start, dataList.size)
    }
}
