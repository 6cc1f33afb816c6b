package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the rows of a vertical list. */
object SpacingDecorations {

    /**
     * Leaves [spacingDp] below each row, and [edgeDp] below the rows [edge] matches (such as the
     * last one) instead.
     */
    @JvmStatic
    fun create(context: Context, spacingDp: Int, edgeDp: Int, edge: ItemPositionPredicate): RecyclerView.ItemDecoration {
        val density = context.resources.displayMetrics.density
        val spacing = (spacingDp * density).toInt()
        val edgeSpacing = (edgeDp * density).toInt()
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)
                if (index == RecyclerView.NO_POSITION) return
                outRect.bottom = if (edge.matches(index, state.itemCount)) edgeSpacing else spacing
            }
        }
    }
}
