/*
 * Reports which children of a RecyclerView's layout manager are on screen, in two independent
 * channels, scroll and exposure, each with its own tracked recycler, view-tag key and callback. A
 * start function stops that channel's previous tracking, records the recycler in a volatile field,
 * attaches a scroll listener kept in a view tag, and schedules one initial collection. Collection
 * runs again when scrolling goes idle or a layout reports no movement, and calls the callback only
 * while the recycler is still the tracked one. The stop functions remove the tagged listener and
 * clear the field, and the 75% visibility check also backs VisibleItemHandler.
 */
@file:JvmName("RecyclerStatsUtilKt")

package app.stats2

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import com.xiaomi.mico.R
import logging.Logger

/**
 * True only when at least 75% of both height and width lies inside the local visible rect; e.g. a
 * 200 px tall view passes with 150 px showing and fails with 149 px. False when no part is
 * visible.
 */
private fun View.isMostlyVisible(): Boolean {
    val rect = Rect()
    if (getLocalVisibleRect(rect)) {
        return rect.height().toFloat() / height >= .75f && rect.width().toFloat() / width >= .75f
    }
    return false
}

/**
 * @param range 按顺序查找的子项下标，返回第一个至少 75% 可见的子项
 */
internal fun findFullyVisibleChild(layoutMgr: LayoutManager, range: IntProgression): View? {
    // Walks child indices in the range's order, so an ascending range yields the first qualifying
    // child and a descending one the last; returns null when none qualifies or the range is empty.
    range.forEach { pos ->
        val view = layoutMgr.getChildAt(pos)
        if (view != null && view.isMostlyVisible()) {
            return view
        }
    }
    return null
}

/**
 * Collects child indices, not adapter positions, of visible children that are a RecyclerView, a
 * FrameLayout, or a LinearLayout holding at least one visible RecyclerView; other view types are
 * skipped. The set keeps a LinearLayout's index once even when several inner lists are visible,
 * and it iterates in insertion order, so indices come out ascending. One Rect is reused and
 * overwritten by each getLocalVisibleRect call.
 */
private fun collectVisiblePositions(layoutManager: LayoutManager): Set<Int> {
    val collector = mutableSetOf<Int>()
    val localRect = Rect()
    for (idx in 0 until layoutManager.childCount) {
        val view = layoutManager.getChildAt(idx) ?: continue
        if (!view.getLocalVisibleRect(localRect)) continue
        when (view) {
            is RecyclerView -> collector.add(idx)
            is LinearLayout -> {
                for (subIdx in 0 until view.childCount) {
                    val subView = view.getChildAt(subIdx) ?: continue
                    if (subView is RecyclerView && subView.getLocalVisibleRect(localRect)) {
                        collector.add(idx)
                    }
                }
            }
            is FrameLayout -> collector.add(idx)
        }
    }
    return collector
}


/**
 * Recycler tracked by the scroll channel; collectScrollStats compares it by identity to drop
 * reports from a recycler no longer tracked.
 */
@Volatile
private var listRecycler: RecyclerView? = null

@Synchronized
fun RecyclerView.startScrollStats(visible: Boolean, block: (VisibleItemHandler, Int) -> Unit) {
    // Only one recycler is tracked per channel, so starting on another recycler first detaches the
    // listener from the old one.
    stopScrollStats()
    listRecycler = this
    // Set by any scroll state change, so the delayed initial collection is skipped once the user
    // has scrolled, since the idle callback reports then.
    var called = false

    // One handler instance is passed to every callback of this tracking session.
    val visibleHandler = object : VisibleItemHandler {}

    val onScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            called = true
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                collectScrollStats(this@startScrollStats, block, visibleHandler)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The infix or binds tighter than ==, so this holds only when dx and dy are both 0,
            // which RecyclerView reports after a layout changes the visible range without
            // scrolling.
            if (dx or dy == 0) {
                // 数据变更
                collectScrollStats(this@startScrollStats, block, visibleHandler)
            }
        }
    }
    addOnScrollListener(onScroll)
    // The tag is how stopScrollStats finds this listener to remove it.
    setTag(R.id.stats_scroll_listener, onScroll)
    if (visible) {
        // Runs the first collection on a later main-thread turn rather than inline.
        post { collectScrollStats(this, block, visibleHandler) }
    } else {
        // E.g. with visible false and a drag at 1 s, called is already true at 2 s and this run
        // does nothing.
        postDelayed({
            if (!called) {
                collectScrollStats(this, block, visibleHandler)
            }
        }, 2000)
    }
}

/**
 * Does nothing when no layout manager is set; otherwise calls block once per collected child index
 * with the session's handler.
 */
private fun collectScrollStats(
    recyclerView: RecyclerView,
    block: (VisibleItemHandler, Int) -> Unit,
    visibleHandler: VisibleItemHandler,
) {
    recyclerView.layoutManager?.let { layoutManager ->
        val visiblePositions = collectVisiblePositions(layoutManager)
        // Reports nothing unless this recycler is the tracked one, for example when a posted run
        // fires after stopScrollStats.
        if (listRecycler === recyclerView) {
            for (item in visiblePositions) {
                block.invoke(visibleHandler, item)
            }
        }
    }
}

/**
 * Tracked recycler of the exposure channel, kept apart from listRecycler so both channels run
 * independently.
 */
@Volatile
private var exposureRecycler: RecyclerView? = null

/**
 * Same flow as startScrollStats, but with its own field, tag key and collector, plus a log line on
 * each state change.
 */
@Synchronized
fun RecyclerView.startExposureStats(visible: Boolean, block: (VisibleItemHandler, Int) -> Unit) {
    stopExposureStats()
    exposureRecycler = this
    var called = false

    val visibleHandler = object : VisibleItemHandler {}

    val onScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            called = true
            Logger.tag("RVStatsUtilKT").w("onScrollStateChanged $newState")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                collectExposure(this@startExposureStats, block, visibleHandler)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx or dy == 0) {
                // 数据变更
                collectExposure(this@startExposureStats, block, visibleHandler)
            }
        }
    }
    addOnScrollListener(onScroll)
    setTag(R.id.stats_exposure_listener, onScroll)
    if (visible) {
        post { collectExposure(this, block, visibleHandler) }
    } else {
        postDelayed({
            if (!called) {
                collectExposure(this, block, visibleHandler)
            }
        }, 2000)
    }
}

private fun collectExposure(
    recyclerView: RecyclerView,
    block: (VisibleItemHandler, Int) -> Unit,
    visibleHandler: VisibleItemHandler,
) {
    recyclerView.layoutManager?.let { layoutManager ->
        val visiblePositions = collectVisiblePositions(layoutManager)
        if (exposureRecycler === recyclerView) {
            for (item in visiblePositions) {
                block.invoke(visibleHandler, item)
            }
        }
    }
}


/**
 * Detaches the scroll listener from the tracked recycler and clears the field; with nothing
 * tracked it only sets the field to null.
 */
@Synchronized
fun stopScrollStats() {
    val recyclerView = listRecycler
    if (recyclerView != null) {
        recyclerView.getTag(R.id.stats_scroll_listener)?.let {
            if (it !is RecyclerView.OnScrollListener) return
            recyclerView.removeOnScrollListener(it)
            recyclerView.setTag(R.id.stats_scroll_listener, null)
        }
    }
    listRecycler =  null
}

/**
 * Exposure counterpart of stopScrollStats, logging the removal.
 */
@Synchronized
fun stopExposureStats() {
    val recyclerView = exposureRecycler
    if (recyclerView != null) {
        recyclerView.getTag(R.id.stats_exposure_listener)?.let {
            if (it !is RecyclerView.OnScrollListener) return
            Logger.tag("RVStatsUtilKT").w("remove listener")
            recyclerView.removeOnScrollListener(it)
            recyclerView.setTag(R.id.stats_exposure_listener, null)
        }
    }
    exposureRecycler =  null
}
