/*
 * Backs a RecyclerView with a caller-supplied ArrayList, leaving subclasses to choose a layout per
 * view type and fill each holder. Binding runs through bindItem, which calls onBindItem, attaches
 * the item click listener and may trigger onLoadMore near the end of the list. Each mutation
 * helper edits dataList, sends the matching RecyclerView notification, then calls
 * notifyDataChanged so the optional observer hears of it.
 */
package app.recycler

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import kotlin.math.min

abstract class DataListAdapter<T : Any>(
    val dataList: ArrayList<T>,
    private var itemClickListener: ItemClickListener2? = null,
    itemExtraListener: ItemExtraListener? = null,
    private val loadMoreThreshold: Int = 0
) : RecyclerView.Adapter<ItemHolder>() {

    private var dataObserver: DataChangeListener? = null

    protected fun getDataObserver(): DataChangeListener? = dataObserver

    fun setDataObserver(observer: DataChangeListener?) {
        dataObserver = observer
    }

    fun setItemClickListener(itemClickListener: ItemClickListener2) {
        this.itemClickListener = itemClickListener
    }

    @LayoutRes
    abstract fun getItemLayoutId(viewType: Int): Int

    abstract fun onBindItem(holder: ItemHolder, position: Int)

    fun getItem(position: Int): T {
        // Clamps the index to the last element, so position 7 in a 5-item list returns the item at
        // 4; on an empty list the index is -1 and get throws.
        return dataList[min(position, dataList.size - 1)]
    }

    @CallSuper
    open fun bindItem(holder: ItemHolder, position: Int) {
        onBindItem(holder, position)
        itemClickListener?.let { listener ->
            holder.itemView.setThrottledClickListener(interval = 1000L) {
                // Reads bindingAdapterPosition at click time rather than the bound position, so
                // the index stays correct after inserts or removals shift this row.
                listener.onItemClick(it, holder.bindingAdapterPosition)
            }
        }
        // Example: with 20 items and threshold 3, binding positions 17, 18 or 19 leaves 2, 1 or 0
        // items after it, so onLoadMore runs on each such bind; a threshold of 0 disables this.
        if (loadMoreThreshold > 0 && itemCount - position - 1 < loadMoreThreshold) {
            onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layoutId = getItemLayoutId(viewType)
        return ItemHolder.create(parent, layoutId)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @CallSuper
    open fun notifyDataChanged() {
        dataObserver?.onDataChanged()
    }

    fun clearData() {
        if (dataList.isNotEmpty()) {
            dataList.clear()
            notifyDataSetChanged()
            notifyDataChanged()
        }
    }

    fun addItem(item: T?) {
        insertItem(item, dataList.size)
    }

    fun insertItem(item: T?, position: Int) {
        item ?: return
        dataList.add(position, item)
        notifyItemInserted(position)
        notifyDataChanged()
    }

    @CallSuper
    open fun addItems(subDataList: List<T>?) {
        if (!subDataList.isNullOrEmpty()) {
            dataList.addAll(subDataList)
            // The new range starts at the old size: appending 3 items to a list of 5 reports start
            // 5, count 3.
            notifyItemRangeInserted(dataList.size - subDataList.size, subDataList.size)
            notifyDataChanged()
        }
    }

    fun prependItem(item: T?) {
        insertItem(item, 0)
    }

    fun removeItem(item: T?, removeFirst: Boolean = true) {
        item ?: return
        // Both branches drop only the first equal element, but this one sends a precise
        // notifyItemRemoved while the other refreshes the whole list; the observer is called even
        // when nothing matched.
        if (removeFirst) {
            val index = dataList.indexOf(item)
            if (index >= 0) {
                dataList.removeAt(index)
                notifyItemRemoved(index)
            }
        } else {
            if (dataList.remove(item)) {
                notifyDataSetChanged()
            }
        }
        notifyDataChanged()
    }

    @CallSuper
    open fun removeItems(subDataList: List<T>) {
        if (dataList.isEmpty()) return
        dataList.removeAll(subDataList.toSet())
        notifyDataSetChanged()
        notifyDataChanged()
    }

    @CallSuper
    open fun onLoadMore() {
    }

    open fun findItemById(id: String): T? {
        return null
    }
}
