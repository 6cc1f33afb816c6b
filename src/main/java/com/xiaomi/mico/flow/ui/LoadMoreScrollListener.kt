/*
 * Scroll listener that asks the fragment for the next page as the end of the list comes near.
 */
package com.xiaomi.mico.flow.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class LoadMoreScrollListener(
    private val fragment: BlockListFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!fragment.canLoadMore()) return
        if (fragment.channel.nextFlowPageUrl.isEmpty()) return
        val layoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
        val itemCount = layoutManager.j0()
        val lastVisiblePosition = layoutManager.p2()
        // Loads when at most loadMoreThreshold positions remain. With itemCount 20,
        // lastVisiblePosition 17 and threshold 3, 20 - 17 = 3 triggers a load.
        if (lastVisiblePosition != RecyclerView.NO_POSITION &&
            (itemCount - lastVisiblePosition) <= fragment.loadMoreThreshold
        ) {
            fragment.loadNextPage()
        }
    }
}
