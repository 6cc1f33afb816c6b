/*
 * Tracks which list items have been shown on screen and marks each item exposed once. Bind and
 * visibility events add candidate holders to visibleHolders, and one shared scroll listener
 * watches the root list and every nested list. A check posted once per animation frame runs only
 * when the fragment is visible and every observed list is idle; it marks sufficiently visible,
 * exposable items and drops them from the candidates. Subclasses decide through canExpose and
 * isExposable which holders qualify.
 */
package ui.common

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.LogChannels
import app.flow.holder.FlowBaseViewHolder
import app.flow.holder.NestedViewHolder
import com.xiaomi.mico.music.isViewSufficientlyVisible
import playlist.display.BaseItem
import java.util.HashMap
import java.util.LinkedHashSet

abstract class ItemExposureProxy(rootRecyclerView: RecyclerView) {

    private val recyclerView = rootRecyclerView

    /**
     * Candidate holders: bound to an item that passes canExpose and is not yet exposed.
     */
    private val visibleHolders = LinkedHashSet<FlowBaseViewHolder>()

    private var fragmentVisible = true

    // scroll state of every observed RecyclerView, nested ones included
    private val scrollStates = HashMap<RecyclerView, Int>()
    private val scrollListenerLazy = lazy { createScrollListener() }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Nested lists are keyed separately here, so a scrolling child blocks exposure even
            // when the root is idle.
            scrollStates[recyclerView] = newState
            scheduleExposeCheck()
        }
    }

    private val scrollListener: ScrollListener
        get() = scrollListenerLazy.value

    init {
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun checkMainThread(method: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogChannels.flowLogger.log("ItemExposeProxy.$method must be called from main thread, current=${Thread.currentThread()}")
        }
    }

    /**
     * Walks the visible children recursively into nested lists; children that are not
     * FlowBaseViewHolder are skipped.
     */
    private fun scanChildren(rv: RecyclerView) {
        val count = rv.childCount
        for (i in 0 until count) {
            val vh = rv.getChildViewHolder(rv.getChildAt(i)) as? FlowBaseViewHolder ?: continue
            updateExposure(vh)
            if (vh is NestedViewHolder) {
                scanChildren(vh.recyclerView)
            }
        }
    }

    private fun updateExposure(vh: FlowBaseViewHolder) {
        val item = vh.item ?: return
        if (canExpose(vh) && !item.isExposed()) {
            visibleHolders.add(vh)
        } else {
            visibleHolders.remove(vh)
        }
    }

    abstract fun isExposable(holder: FlowBaseViewHolder): Boolean

    protected abstract fun canExpose(holder: FlowBaseViewHolder): Boolean

    private val exposedHolders = arrayListOf<FlowBaseViewHolder>()

    private fun exposeIfVisible(holder: FlowBaseViewHolder) {
        val item = holder.item ?: return
        if (holder.itemView.isViewSufficientlyVisible() && isExposable(holder)) {
            item.setExposed(true)
            exposedHolders.add(holder)
        }
    }

    /**
     * Off-thread calls are only logged, not rejected.
     */
    private fun exposeVisibleItems() {
        checkMainThread("exposeItemsIfNeed");
        if (!fragmentVisible) return
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        if (scrollStates.isNotEmpty() && scrollStates.any { it.value != RecyclerView.SCROLL_STATE_IDLE }) {
            return
        }
        // Holders marked in this pass are gathered first and removed afterwards, because removing
        // from visibleHolders inside its own forEach would throw ConcurrentModificationException.
        exposedHolders.clear()
        visibleHolders.forEach(this::exposeIfVisible)
        if (exposedHolders.isNotEmpty()) {
            visibleHolders.removeAll(exposedHolders)
        }
    }

    private fun exposeIfStillBound(holder: FlowBaseViewHolder, item: BaseItem) {
        // The holder may have been recycled and rebound before this runs; comparing by identity
        // with the captured item skips stale work.
        if (fragmentVisible && holder.item === item && !item.isExposed()) {
            updateExposure(holder)
            scheduleExposeCheck()
        }
    }

    /**
     * True while a check is posted, so any number of requests within one frame run a single check.
     */
    private var scheduled = false

    private fun scanAndSchedule() {
        scanChildren(recyclerView)
        scheduleExposeCheck()
    }

    private fun scheduleExposeCheck() {
        checkMainThread("scheduleExposeCheck")
        if (fragmentVisible && !scheduled) {
            scheduled = true
            recyclerView.postOnAnimation {
                scheduled = false
                exposeVisibleItems()
            }
        }
    }

    private fun createScrollListener(): ScrollListener = ScrollListener()

    val isScrolling: Boolean get() = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE

    /**
     * Must see every bind so candidates reflect the current item; an already exposed or
     * non-qualifying item is dropped at once.
     */
    fun onBindViewHolder(viewHolder: FlowBaseViewHolder) {
        checkMainThread("onBindViewHolder")
        if (viewHolder is NestedViewHolder) {
            // Re-attach after recycling; removing first keeps a single registration.
            viewHolder.recyclerView.removeOnScrollListener(scrollListener)
            viewHolder.recyclerView.addOnScrollListener(scrollListener)
        }
        if (!fragmentVisible || !canExpose(viewHolder)) {
            visibleHolders.remove(viewHolder)
            return
        }
        val item = viewHolder.item ?: return
        if (item.isExposed()) {
            visibleHolders.remove(viewHolder)
            return
        }
        // Deferred to a later message on the view's queue; the captured item lets
        // exposeIfStillBound ignore the call if the holder was rebound meanwhile.
        viewHolder.itemView.post {
            exposeIfStillBound(viewHolder, item)
        }
    }

    fun onCreateViewHolder(viewHolder: FlowBaseViewHolder) {
        checkMainThread("onCreateViewHolder")
        if (viewHolder is NestedViewHolder) {
            viewHolder.recyclerView.addOnScrollListener(scrollListener)
        }
    }

    fun onFragmentVisibleChanged(visible: Boolean) {
        checkMainThread("onFragmentVisibleChanged")
        fragmentVisible = visible
        // Clearing scheduled lets a new check be posted later; a check already posted still runs
        // but returns early because fragmentVisible is false.
        if (!visible) {
            scheduled = false
            visibleHolders.clear()
        } else {
            // Scans now and again on the next animation frame, so children laid out after becoming
            // visible are also picked up.
            scanChildren(recyclerView)
            scheduleExposeCheck()
            recyclerView.postOnAnimation { scanAndSchedule() }
        }
    }

    fun onViewHolderRecycled(viewHolder: FlowBaseViewHolder) {
        checkMainThread("onViewHolderRecycled")
        visibleHolders.remove(viewHolder)
        if (viewHolder is NestedViewHolder) {
            // Forgetting the nested list's scroll state prevents a stale non-idle entry from
            // blocking every later check.
            viewHolder.recyclerView.removeOnScrollListener(scrollListener)
            scrollStates.remove(viewHolder.recyclerView)
        }
    }
}
