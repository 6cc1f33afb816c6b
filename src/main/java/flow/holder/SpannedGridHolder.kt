/*
 * Lays out the children of a block in the holder's nested RecyclerView as a grid. onItemBound uses
 * a plain GridLayoutManager for unitary blocks and a SpannedGridLayoutManager otherwise. The
 * spanned layout takes each cell's column and row span from the child's displayItemPos through
 * spanSizeLookup. Each choice is described by a data-class key holding its parameters, so keys
 * built from equal values compare equal, and the key is passed with a factory to
 * setLayoutManagerIfNeeded.
 */
package flow.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.NestedViewHolder
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.ItemLayoutConfig
import com.xiaomi.mico.flow.ui.support.SpannedGridLayoutManager
import kotlin.math.floor

class SpannedGridHolder(itemView: View) : NestedViewHolder(itemView) {

    /**
     * Last non-empty bound block; spanSizeLookup reads its children by position.
     */
    private var blockData: FlowItem? = null

    private val spanSizeLookup = object : SpannedGridLayoutManager.SpanSizeLookup {
        override fun getSpanSize(position: Int): SpannedGridLayoutManager.SpanSize {
            // A position outside the list, or a child without displayItemPos, gets
            // SpanSize.DEFAULT.
            return blockData?.items?.getOrNull(position)?.uiType?.displayItemPos?.let {
                SpannedGridLayoutManager.SpanSize(it.columnSpan, it.rowSpan)
            } ?: SpannedGridLayoutManager.SpanSize.DEFAULT
        }
    }

    override fun matchesParentColumns(data: FlowItem): Boolean {
        return data.uiType.unitary && super.matchesParentColumns(data)
    }

    override fun onItemBound(item: FlowItem, position: Int) {
        // An empty block returns early, leaving the previous blockData and layout manager in
        // place.
        if (item.items.isNullOrEmpty()) return
        this.blockData = item
        
        // columnCount may be fractional. For example, 4.5 gives 4 real columns, while the widths
        // below still divide by 4.5.
        val columns = floor(columnCount).toInt()
        if (item.uiType.unitary) {
            setLayoutManagerIfNeeded(
                UnitaryGridLayoutKey(columns),
                { newGridLayoutManager(this, columns) }
            )
            return
        }
        val screenWidth = ItemLayoutConfig.screenWidth
        // Example: screen 1080, clip padding 30 and columnCount 4.5 give (1080 - 60) / 4.5 ≈ 226.7
        // per cell.
        val cellWidth =
            (screenWidth - ItemLayoutConfig.blockClipPadding * 2) / columnCount
        // A ratio of zero or below is treated as 1, which keeps the division below valid.
        val ratio = item.uiType.ratio.let { if (it > 0f) it else 1f }
        // Example: cellWidth 226.7 with horizontal padding 10 and ratio 1 gives 206.7 for the
        // image part. Vertical padding, spacing and the bottom of the title lines are then added.
        val itemHeight = (cellWidth - ItemLayoutConfig.horizontalPadding * 2) / ratio +
            ItemLayoutConfig.verticalPadding * 2 +
            ItemLayoutConfig.spacePadding +
            ItemLayoutConfig.getLineBottom(ItemLayoutConfig.getTitleLineCount(item.uiType))
        val cellAspectRatio = cellWidth / itemHeight
        setLayoutManagerIfNeeded(
            SpannedGridLayoutKey(columns, cellAspectRatio),
            { newSpannedGridLayoutManager(this, columns, cellAspectRatio) },
            { manager -> applySpanSizeLookup(this, manager) }
        )
    }

    private companion object {
        private fun newGridLayoutManager(holder: SpannedGridHolder, columns: Int): RecyclerView.LayoutManager {
            return GridLayoutManager(holder.itemView.context, columns)
        }

        private fun newSpannedGridLayoutManager(holder: SpannedGridHolder, columns: Int, cellAspectRatio: Float): RecyclerView.LayoutManager {
            return SpannedGridLayoutManager(holder.spanSizeLookup, columns, cellAspectRatio)
        }

        /**
         * Managers of any other type are left unchanged.
         */
        private fun applySpanSizeLookup(holder: SpannedGridHolder, manager: RecyclerView.LayoutManager) {
            (manager as? SpannedGridLayoutManager)?.setSpanSizeLookup(holder.spanSizeLookup)
        }
    }

    /**
     * The two key classes are distinct types, so a unitary key never equals a spanned key, even
     * with the same column count.
     */
    private data class SpannedGridLayoutKey(
        private val columns: Int,
        private val cellAspectRatio: Float
    )

    private data class UnitaryGridLayoutKey(private val columns: Int)
}
