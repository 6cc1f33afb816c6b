package com.xiaomi.mico.flow.ui.support

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Lays out a block's items on a grid of [columns] equal columns, each cell [cellAspectRatio]
 * times as wide as high. An item covers the cells its [SpanSize] asks for and takes the first
 * free place, row by row, where it fits. All items are laid out at once and the list takes the
 * height they need, so it sits inside the page's scrolling list.
 */
class SpannedGridLayoutManager(
    private var spanSizeLookup: SpanSizeLookup,
    private val columns: Int,
    private val cellAspectRatio: Float,
) : RecyclerView.LayoutManager() {

    interface SpanSizeLookup {
        fun getSpanSize(position: Int): SpanSize
    }

    data class SpanSize(val columnSpan: Int, val rowSpan: Int) {
        companion object {
            @JvmField
            val DEFAULT = SpanSize(1, 1)
        }
    }

    fun setSpanSizeLookup(lookup: SpanSizeLookup) {
        spanSizeLookup = lookup
        requestLayout()
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val usableWidth = width - paddingLeft - paddingRight
        if (state.itemCount == 0 || columns <= 0 || usableWidth <= 0) return
        val cellWidth = usableWidth.toFloat() / columns
        val cellHeight = if (cellAspectRatio > 0f) cellWidth / cellAspectRatio else cellWidth
        val occupied = ArrayList<BooleanArray>()
        for (position in 0 until state.itemCount) {
            val span = spanSizeLookup.getSpanSize(position)
            val columnSpan = span.columnSpan.coerceIn(1, columns)
            val rowSpan = max(1, span.rowSpan)
            val (row, column) = findFreePlace(occupied, columnSpan, rowSpan)
            for (r in row until row + rowSpan) {
                while (occupied.size <= r) occupied.add(BooleanArray(columns))
                for (c in column until column + columnSpan) occupied[r][c] = true
            }
            val left = paddingLeft + (column * cellWidth).toInt()
            val top = paddingTop + (row * cellHeight).toInt()
            val right = paddingLeft + ((column + columnSpan) * cellWidth).toInt()
            val bottom = paddingTop + ((row + rowSpan) * cellHeight).toInt()
            val view = recycler.getViewForPosition(position)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(view, left, top, right, bottom)
        }
    }

    /** The first row and column, row by row, where a block of this size covers only free cells. */
    private fun findFreePlace(occupied: List<BooleanArray>, columnSpan: Int, rowSpan: Int): Pair<Int, Int> {
        var row = 0
        while (true) {
            for (column in 0..columns - columnSpan) {
                if (isFree(occupied, row, column, columnSpan, rowSpan)) return row to column
            }
            row++
        }
    }

    private fun isFree(occupied: List<BooleanArray>, row: Int, column: Int, columnSpan: Int, rowSpan: Int): Boolean {
        for (r in row until row + rowSpan) {
            val cells = occupied.getOrNull(r) ?: continue
            for (c in column until column + columnSpan) if (cells[c]) return false
        }
        return true
    }
}
