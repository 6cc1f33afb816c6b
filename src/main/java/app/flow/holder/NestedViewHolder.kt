/*
 * Binds a FlowItem with child items into an optional header and an inner RecyclerView driven by a
 * BlockContentAdapter. Every bind goes through applyItem, which stores the row and column counts,
 * gives each child a LayoutInfo, refreshes the header when content changed, and reuses or creates
 * the adapter when items changed. While the holder is expanded and attached, a scroll-changed
 * listener on the view tree posts visibility passes that mark the visible adapter range, plus a
 * margin, as loaded. Subclasses supply spanCount, onItemBound and a layout manager via
 * setLayoutManagerIfNeeded. setCompactMode and setRecycledPool are read during binding and attach,
 * so they must be set beforehand.
 */
package app.flow.holder

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flow.adapter.BlockContentAdapter
import com.xiaomi.mico.flow.ItemClickListener
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.ItemLayoutConfig
import com.xiaomi.mico.music.R
import com.xiaomi.mico.music.setVisibilityIfChanged
import com.xiaomi.mico.utils.setHorizontalPadding
import kotlin.math.floor
import playlist.display.BaseItem
import playlist.display.DiffPayload
import playlist.display.LayoutInfo

/**
 * Subclasses implement onItemBound, which runs at the end of every bind whose item has children
 * and receives bindingAdapterPosition.
 */
abstract class NestedViewHolder(itemView: View) : FlowBaseViewHolder(itemView) {
    /**
     * Header views may be missing from a subclass layout, so every use goes through a safe call;
     * recyclerView is non-null, so the layout must contain rv_content.
     */
    private val headerView: View? by lazy { itemView.findViewById<View>(R.id.ll_header) }
    protected val headerClickArea: View? by lazy { headerView?.findViewById<View>(R.id.header_click_area) }
    protected val tvTitle: TextView? by lazy { headerView?.findViewById<TextView>(R.id.tv_title) }
    private val leftIcon: ImageView? by lazy { headerView?.findViewById<ImageView>(R.id.iv_left) }
    protected val moreIcon: ImageView? by lazy { headerView?.findViewById<ImageView>(R.id.iv_more) }
    private val refreshText: TextView? by lazy { headerView?.findViewById<TextView>(R.id.tv_refresh) }
    val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv_content) }

    private var rows: Int = 0
    /**
     * Columns may be fractional, for example 2.5 children across, and applyItem keeps the value at
     * least 1.
     */
    private var columns: Float = 1f
    /**
     * Id of the last item whose children were given to the adapter; a different id clears the
     * adapter's loaded marks.
     */
    private var boundItemId: String? = null
    /**
     * Gates the scroll listener and visibility passes; it becomes false when markLoaded returns
     * false.
     */
    private var isExpanded = false
    /**
     * Set while a visibility pass is posted, so a burst of scroll events produces one pass.
     */
    private var scrollPending = false
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var recycledPool: RecyclerView.RecycledViewPool? = null
    private var compactMode = false
    /**
     * Key of the layout manager last installed by setLayoutManagerIfNeeded.
     */
    private var layoutKey: Any? = null

    val rowCount: Int get() = rows
    val columnCount: Float get() = columns

    /**
     * A span count of 0 makes getVisibleItemCount use rows instead of columns.
     */
    protected open val spanCount: Int get() = 1
    abstract fun onItemBound(item: FlowItem, position: Int)
    
    /**
     * By default the adapter is enabled only when this holder's spanCount equals its parent's, and
     * a parent that is not a NestedViewHolder counts as 1.
     */
    protected open fun matchesParentColumns(data: FlowItem): Boolean {
        return spanCount == getParentColumnCount()
    }

    /**
     * A non-null item that is not a FlowItem makes this cast throw ClassCastException.
     */
    override fun bindItem(item: BaseItem?) {
        bindItem(item as FlowItem?)
    }

    override fun bindItemWithPayloads(item: BaseItem?, payloads: List<*>) {
        bindItemWithPayloads(item as FlowItem?, payloads)
    }

    open fun bindItem(item: FlowItem?) {
        applyItem(item, contentChanged = true, itemsChanged = true)
    }

    /**
     * Each known payload sets only its own flag, and any other payload forces both. An empty list
     * leaves both false, so only the base bind, the child setup and onItemBound run.
     */
    open fun bindItemWithPayloads(item: FlowItem?, payloads: List<*>) {
        var contentChanged = false
        var itemsChanged = false
        for (payload in payloads) {
            when (payload) {
                DiffPayload.ContentChanged -> contentChanged = true
                DiffPayload.ItemsChanged -> itemsChanged = true
                else -> {
                    contentChanged = true
                    itemsChanged = true
                }
            }
        }
        applyItem(item, contentChanged, itemsChanged)
    }

    fun setCompactMode(compact: Boolean) {
        compactMode = compact
    }

    fun setRecycledPool(pool: RecyclerView.RecycledViewPool?) {
        recycledPool = pool
    }

    private fun applyItem(item: FlowItem?, contentChanged: Boolean, itemsChanged: Boolean) {
        // The base bind runs even for a null or empty item, which then returns before any row,
        // header or adapter state changes.
        super.bindItem(item)
        if (item == null || item.items.isNullOrEmpty()) return

        rows = item.uiType.rows
        columns = item.uiType.columns.coerceAtLeast(1f)
        val padding = if (compactMode) 0 else ItemLayoutConfig.blockClipPadding
        // Example: screenWidth 1080, blockClipPadding 40 and columns 2.5 give (1080 - 80) / 2.5 =
        // 400 per child.
        val childWidth = (ItemLayoutConfig.screenWidth - ItemLayoutConfig.blockClipPadding * 2) / columns

        // A child's LayoutInfo is set only when it is missing, so a later change in columns keeps
        // the old value.
        item.items.forEach { child ->
            if (child.layoutInfo == null) {
                child.layoutInfo = LayoutInfo(childWidth, item.uiType, child.uiType)
            }
            // 单曲播放队列注入
            if (child.target?.isSingleSong() == true && child.extraMap["songList"] == null) {
                item.extraMap["songList"]?.let { child.extraMap["songList"] = it }
            }
        }

        if (contentChanged) {
            headerView?.let { header ->
                if (!item.showHeader()) {
                    setVisibilityIfChanged(header, View.GONE)
                } else {
                    setVisibilityIfChanged(header, View.VISIBLE)
                    tvTitle?.text = if (item.showTitle) item.title else ""
                    val url = item.images?.leftTopCorner?.url ?: ""
                    if (url.isNotEmpty()) {
                        leftIcon?.run {
                            setVisibilityIfChanged(this, View.VISIBLE)
                            loadImageUrl(this, url)
                        }
                    } else {
                        leftIcon?.let { setVisibilityIfChanged(it, View.GONE) }
                    }
                    
                    // Refresh mode hides the more icon and makes the header area unclickable;
                    // otherwise the area is clickable only when the right icon is shown.
                    if (item.showRefresh()) {
                        moreIcon?.setVisibility(View.GONE)
                        refreshText?.setVisibility(View.VISIBLE)
                        headerClickArea?.setClickable(false)
                    } else {
                        moreIcon?.let {
                            if (item.showHeaderRightIcon()) setVisibilityIfChanged(it, View.VISIBLE)
                            else setVisibilityIfChanged(it, View.GONE)
                        }
                        refreshText?.setVisibility(View.GONE)
                        headerClickArea?.setClickable(item.showHeaderRightIcon())
                    }
                }
            }
            // Padding is applied even when the header is hidden, and it is 0 in compact mode.
            headerView?.setHorizontalPadding(padding)
        }

        if (itemsChanged) {
            val matchesParent = matchesParentColumns(item)
            val isSameId = boundItemId == item.id
            val recycler = recyclerView
            recycler.setHorizontalPadding(padding)

            val adapter = recycler.adapter
            if (adapter is BlockContentAdapter) {
                adapter.isEnabled = matchesParent
                // A new id clears the adapter's loaded marks before the new items arrive.
                if (!isSameId) adapter.resetLoaded()
                // The same id with a changed count and any rank item goes through setItems; every
                // other case with the same id uses updateItems.
                if (isSameId && !hasRankItemChanged(adapter, item)) {
                    adapter.updateItems(item.items)
                } else {
                    adapter.setItems(item.items)
                }
                // This runs after the items are set, so its marks apply to the new list.
                prepareAdapterScroll(adapter)
                adapter.setExposureProxy(itemExtras)
                adapter.setItemClickListener(clickListener)
                // Child holders already attached get the current parent, extras and click listener
                // directly.
                rebindChildHolders()
            } else {
                // On first bind, an anonymous subclass sets this holder as the parent of every
                // child before that child binds.
                object : BlockContentAdapter(item.items, recycledPool) {
                    override fun onBindViewHolder(holder: FlowBaseViewHolder, position: Int) {
                        // Child holders get this holder as their parent before binding.
                        holder.parentHolder = this@NestedViewHolder
                        super.onBindViewHolder(holder, position)
                    }
                }.apply {
                    this.isEnabled = matchesParent
                    prepareAdapterScroll(this)
                    setExposureProxy(itemExtras)
                    setItemClickListener(clickListener)
                    recycler.setAdapter(this)
                }
            }
            boundItemId = item.id
            // The holder expands only when the adapter is enabled, and updateScrollListener then
            // adds or removes the listener to match.
            isExpanded = matchesParent
            updateScrollListener()
        }
        onItemBound(item, bindingAdapterPosition)
    }

    /**
     * Click listeners and the RecyclerView setup are applied again on each attach.
     */
    override fun onAttached() {
        super.onAttached()
        headerClickArea?.setOnClickListener { handleHeaderClick(it) }
        bindMoreIconClick()
        refreshText?.setOnClickListener { handleRefreshClick(it) }

        recyclerView.apply {
            // Item animations and nested scrolling are turned off, and children may draw into the
            // padding.
            setItemViewCacheSize(4)
            itemAnimator = null
            setNestedScrollingEnabled(false)
            setClipToPadding(false)
            // Use the shared pool when one was provided, otherwise size the own pool per view type.
            recycledPool?.let { pool ->
                setRecycledViewPool(pool)
            } ?: run {
                val cache = recycledViewPool
                cache.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_STYLE_COMMON.viewType, 30)
                cache.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_CIRCLE_POSTER.viewType, 15)
                cache.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID.viewType, 10)
                cache.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_HORIZONTAL.viewType, 5)
            }
        }
    }

    /**
     * updateScrollListener removes the listener whenever the item view is not attached to a window
     * or the holder is not expanded.
     */
    override fun onDetached() {
        super.onDetached()
        updateScrollListener()
    }

    override fun onRecycled() {
        // The listener and the pending flag are cleared before the base recycle, so a reused
        // holder starts without them.
        scrollListener?.let { itemView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
        scrollPending = false
        super.onRecycled()
    }

    private fun handleHeaderClick(view: View) {
        onMoreClick()
    }

    private fun handleRefreshClick(view: View) {
        clickListener?.onIconClick(this, ItemClickListener.IconClickType.REFRESH_CARD)
    }

    protected open fun onMoreClick() {
        clickListener?.onIconClick(this, ItemClickListener.IconClickType.MORE)
    }

    /**
     * Only a NestedViewHolder parent contributes its spanCount; any other parent, or none, counts
     * as 1.
     */
    private fun getParentColumnCount(): Int {
        return (parentHolder as? NestedViewHolder)?.spanCount ?: 1
    }

    /**
     * Example: the adapter holds 10 items and the new list has 12 that include a rank item, giving
     * true. An equal count gives false whatever the types.
     */
    private fun hasRankItemChanged(adapter: BlockContentAdapter, item: FlowItem): Boolean {
        val newItems = item.items ?: return false
        if (newItems.size == adapter.itemCount) return false
        return newItems.any { it.uiType.name == UiTypeConstants.DISPLAY_ITEM_RANK_V2.uiType }
    }

    /**
     * The flag is cleared inside the posted block before the pass runs, so that pass can queue
     * another one.
     */
    private fun scheduleVisibilityCheck() {
        if (!isExpanded || scrollPending) return
        scrollPending = true
        recyclerView.post { scrollPending = false; checkVisibleItems() }
    }

    private fun checkVisibleItems() {
        if (!isExpanded) return
        val adapter = recyclerView.adapter as? BlockContentAdapter ?: return
        if (!adapter.isEnabled) return

        // While layout is being computed, the check is posted again instead of reading child
        // positions.
        if (recyclerView.isComputingLayout) {
            scheduleVisibilityCheck()
            return
        }

        val visibleRect = Rect()
        // getLocalVisibleRect returns false when no part of the RecyclerView is visible, and then
        // nothing is marked.
        if (!recyclerView.getLocalVisibleRect(visibleRect)) return

        var minPos = -1
        var maxPos = -1
        val childCount = recyclerView.childCount

        // Children outside the visible rect on either axis are skipped, and the lowest and highest
        // adapter positions of the rest set the range.
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            if (child.bottom < visibleRect.top || child.top > visibleRect.bottom) continue
            if (child.right < visibleRect.left || child.left > visibleRect.right) continue

            val pos = recyclerView.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            if (minPos < 0 || pos < minPos) minPos = pos
            if (pos > maxPos) maxPos = pos
        }

        // Example: visible positions 3 to 5 with columns 2.5 give a threshold of 2 and mark 1 to
        // 7, and the lower end may fall below zero. If markLoaded returns false, the holder stops
        // expanding and drops its listener.
        if (minPos >= 0) {
            val threshold = getVisibleItemCount()
            if (!adapter.markLoaded(minPos - threshold, maxPos + threshold)) {
                isExpanded = false
                updateScrollListener()
            }
        }
    }

    private fun getVisibleItemCount(): Int {
        // Example: spanCount 0 with rows 0 gives 1, and otherwise columns 2.5 floor to 2.
        return if (spanCount == 0) rows.coerceAtLeast(1)
        else floor(columns).toInt().coerceAtLeast(1)
    }

    open fun bindMoreIconClick() {
        moreIcon?.setOnClickListener { view -> handleMoreIconClick(view) }
    }

    private fun handleMoreIconClick(view: View) {
        onMoreClick()
    }

    /**
     * The current manager is reused when one is set and the key matches; otherwise create builds a
     * new one. In both cases update runs on the installed manager.
     */
    protected fun setLayoutManagerIfNeeded(
        key: Any,
        create: () -> RecyclerView.LayoutManager,
        update: (RecyclerView.LayoutManager) -> Unit = {},
    ) {
        val current = recyclerView.layoutManager
        if (current != null && layoutKey == key) {
            update(current)
            return
        }
        val manager = create()
        recyclerView.layoutManager = manager
        layoutKey = key
        update(manager)
    }

    private fun rebindChildHolders() {
        val recycler = recyclerView
        for (i in 0 until recycler.childCount) {
            val holder = recycler.getChildViewHolder(recycler.getChildAt(i))
            if (holder is FlowBaseViewHolder) {
                holder.parentHolder = this
                holder.itemExtras = itemExtras
                holder.clickListener = clickListener
            }
        }
    }

    private fun updateScrollListener() {
        // The listener is added only once while the holder is expanded and attached, and it is
        // removed in every other state.
        if (isExpanded && itemView.isAttachedToWindow) {
            if (scrollListener != null) return
            scrollListener = ViewTreeObserver.OnScrollChangedListener { scheduleVisibilityCheck() }
            itemView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            // Run a first visibility pass so visible children load without waiting for a scroll event.
            scheduleVisibilityCheck()
        } else {
            scrollListener?.let { itemView.viewTreeObserver.removeOnScrollChangedListener(it) }
            scrollListener = null
        }
    }

    /**
     * While any scroll is active, only the first screenful is marked, for example 0 to 2 for
     * columns 3; when idle, every item is marked.
     */
    private fun prepareAdapterScroll(adapter: BlockContentAdapter) {
        if (!adapter.isEnabled) return
        if (isScrolling()) {
            adapter.markLoaded(0, getVisibleItemCount() - 1)
        } else {
            adapter.markAllLoaded()
        }
    }

    /**
     * A scrolling flag in itemExtras, or any NestedViewHolder ancestor whose RecyclerView is not
     * idle, counts as scrolling.
     */
    private fun isScrolling(): Boolean {
        if (itemExtras?.isScrolling == true) return true
        var holder: FlowBaseViewHolder? = parentHolder
        while (holder is NestedViewHolder) {
            if (holder.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return true
            holder = holder.parentHolder
        }
        return false
    }

    companion object
}
