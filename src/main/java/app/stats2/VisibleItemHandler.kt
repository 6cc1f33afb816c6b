/*
 * Gives implementers a RecyclerView extension that walks adapter positions from the first child to
 * the last child at least 75% visible.
 */
package app.stats2

import androidx.recyclerview.widget.RecyclerView

interface VisibleItemHandler {
    fun RecyclerView.forEachVisibleItem(block: (Int) -> Unit) {
        val layoutManager = layoutManager ?: return

        findFullyVisibleChild(layoutManager, 0 until childCount)?.let {
            val startPosition = layoutManager.getPosition(it)
            findFullyVisibleChild(layoutManager, (childCount - 1) downTo 0)?.let {
                val endPosition = layoutManager.getPosition(it)

                // Inclusive range of adapter positions, e.g. 4 and 9 yield 4 through 9; nothing
                // runs when no child qualifies.
                for (position in startPosition..endPosition) {
                    block(position)
                }
            }
        }
    }
}
