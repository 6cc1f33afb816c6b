package flow.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.holder.NestedViewHolder
import com.xiaomi.mico.flow.model.FlowItem

/**
 * A block of rank lists ("block_grid_rank"): its rank cards sit side by side in one row that
 * scrolls horizontally.
 */
class BlockRankViewHolder(itemView: View) : NestedViewHolder(itemView) {

    override val spanCount: Int get() = 0

    override fun onItemBound(item: FlowItem, position: Int) {
        setLayoutManagerIfNeeded(
            key = BlockRankViewHolder::class,
            create = { LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) }
        )
    }
}
