/*
 * Item decoration that applies the shared spacing decoration first, then adjusts offsets per item
 * of the fragment's list. Placeholders get a fixed bottom gap, and the header FlowItem has its top
 * pulled up by the same dimension. Items with a marketing bar lose their bottom gap. Drawing is
 * left entirely to the spacing decoration.
 */
package com.xiaomi.mico.flow.ui

import app.flow.adapter.SubChannelAdapter
import app.ui.SpacingDecoration
import app.res2.Dimens

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.xiaomi.mico.flow.model.FlowItem

internal class ItemOffsetDecoration(
    private val spacingDecoration: SpacingDecoration,
    private val recyclerView: RecyclerView,
    private val fragment: BlockListFragment,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        spacingDecoration.getItemOffsets(outRect, view, parent, state)
        // Without a layout manager the spacing decoration's offsets stand unchanged.
        val position = recyclerView.layoutManager?.o0(view) ?: return
        val item = fragment.getItemOf(position)
        if (item is SubChannelAdapter.Placeholder) {
            outRect.bottom = parent.context.resources.getDimensionPixelSize(Dimens.size_v3_12dp)
            // Returning here means placeholders skip the marketing bar check.
            return
        } else if (item is FlowItem && position == fragment.findHeaderPositionOf(parent.adapter)) {
            // 首个内容项向上收紧间距
            outRect.top -= parent.context.resources.getDimensionPixelSize(Dimens.size_v3_12dp)
        }
        // 带 marketingBar 的项不留底部间距
        if (fragment.hasMarketingBar(item)) {
            outRect.bottom = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        spacingDecoration.onDraw(c, parent, state)
    }
}
