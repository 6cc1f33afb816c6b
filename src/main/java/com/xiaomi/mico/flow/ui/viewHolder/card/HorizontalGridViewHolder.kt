/*
 * Binds a horizontally scrolling grid card whose inner list installs a horizontal
 * GridLayoutManager keyed by row count, keeps touches at its horizontal ends, and posts a one-time
 * snap helper attach. The snap mode and the scroll-state switch live in the companion, so every
 * holder shares them. When that switch is on, scroll position is captured either just before a
 * rebind or at recycle time. It is posted back to the layout manager later and applied only if the
 * list is idle then.
 */
package com.xiaomi.mico.flow.ui.viewHolder.card

import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.NestedViewHolder
import grid.StartSnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.widget.NestedRecyclerView

class HorizontalGridViewHolder(itemView: View) : NestedViewHolder(itemView) {
    private var gravitySnapHelper: GravitySnapHelper? = null
    private var startSnapHelper: StartSnapHelper? = null
    /**
     * Set on the first scheduleSnap and never cleared here, so each holder posts at most one snap
     * attach in its lifetime.
     */
    private var snapPending = false
    private var savedLayoutState: Parcelable? = null

    override fun bindItem(item: FlowItem?) {
        // The state is read before super.bindItem so it records where the user left the list, and
        // only when the list is idle and scrolled past its start; an offset of 0 needs no restore.
        val layoutState = if (scrollStateEnabled) {
            val previouslyVisible = recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
            val hasListOffset = recyclerView.computeHorizontalScrollOffset() > 0
            if (previouslyVisible && hasListOffset) {
                recyclerView.layoutManager?.onSaveInstanceState()
            } else {
                null
            }
        } else {
            null
        }
        super.bindItem(item)
        if (scrollStateEnabled && layoutState != null) {
            // Posted so the restore runs after the current bind returns; restoreLayoutState drops
            // it if a scroll has started by then.
            recyclerView.post {
                restoreLayoutState(this, layoutState)
            }
        }
    }

    override fun onItemBound(blockData: FlowItem, index: Int) {
        setLayoutManagerIfNeeded(
            key = HorizontalGridLayoutKey(rows = rowCount),
            create = {
                GridLayoutManager(itemView.context, rowCount, RecyclerView.HORIZONTAL, false)
            }
        )
        (recyclerView as? NestedRecyclerView)?.keepTouchAtHorizontalBoundary = true
        scheduleSnap()
        restoreSavedState()
    }

    override val spanCount: Int get() = 0

    override fun onDetached() {
        super.onDetached()
        restoreSavedState()
    }

    override fun onRecycled() {
        if (scrollStateEnabled) {
            // Saved here and consumed by restoreSavedState on the next bind or detach.
            savedLayoutState = recyclerView.layoutManager?.onSaveInstanceState()
        }
        super.onRecycled()
    }

    private fun restoreSavedState() {
        if (!scrollStateEnabled) {
            return
        }
        // A null saved state means nothing was stored at recycle time, so nothing is posted.
        savedLayoutState?.let { state ->
            recyclerView.post {
                restoreSavedStateNow(this, state)
            }
        }
    }

    private fun scheduleSnap() {
        if (snapPending || snapMode == SnapMode.NONE) {
            return
        }
        snapPending = true
        recyclerView.post {
            applySnapMode(this)
        }
    }

    private fun attachStartSnap() {
        // The other helper is detached first so at most one snap helper is attached to the list;
        // an already attached StartSnapHelper is kept rather than created again.
        gravitySnapHelper?.attachToRecyclerView(null)
        gravitySnapHelper = null
        if (startSnapHelper != null) {
            return
        }

        startSnapHelper = StartSnapHelper().apply {
            attachToRecyclerView(recyclerView)
        }
    }

    private fun attachGravitySnap() {
        startSnapHelper?.attachToRecyclerView(null)
        startSnapHelper = null
        if (gravitySnapHelper != null) {
            return
        }

        gravitySnapHelper = GravitySnapHelper(Gravity.START).apply {
            scrollMsPerInch = 100f
            snapToPadding = true
            attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Data class equality makes two keys with the same row count compare equal.
     */
    private data class HorizontalGridLayoutKey(private val rows: Int)

    enum class SnapMode {
        NONE,
        GRAVITY,
        START
    }

    companion object {
        private var scrollStateEnabled = false
        private var snapMode: SnapMode = SnapMode.START

        private fun restoreLayoutState(
            holder: HorizontalGridViewHolder,
            state: Parcelable?
        ) {
            if (holder.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            holder.recyclerView.stopScroll()
            holder.recyclerView.layoutManager?.onRestoreInstanceState(state)
        }

        private fun applySnapMode(holder: HorizontalGridViewHolder) {
            when (snapMode) {
                SnapMode.NONE -> Unit
                SnapMode.GRAVITY -> holder.attachGravitySnap()
                SnapMode.START -> holder.attachStartSnap()
            }
        }

        private fun restoreSavedStateNow(
            holder: HorizontalGridViewHolder,
            state: Parcelable
        ) {
            if (holder.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                holder.recyclerView.stopScroll()
                holder.recyclerView.layoutManager?.onRestoreInstanceState(state)
            }
            // Cleared even when the list was scrolling, so a state that misses its idle window is
            // dropped rather than retried.
            holder.savedLayoutState = null
        }
    }
}
