/*
 * Click callbacks for the flow list: item and icon clicks receive the view holder, card clicks
 * receive the item and an optional id.
 */
package com.xiaomi.mico.flow

import app.flow.holder.FlowBaseViewHolder
import playlist.display.BaseItem

interface ItemClickListener {

    fun onItemClick(holder: FlowBaseViewHolder)

    fun onIconClick(holder: FlowBaseViewHolder, clickType: IconClickType)

    fun onCardClick(item: BaseItem, id: Long?)

    /**
     * Each constant carries a fixed stat string, e.g. MORE maps to "click_more".
     */
    enum class IconClickType(val stat: String) {
        CENTER_CORNER("center_corner"),
        LEFT_TOP_CORNER("left_top_corner"),
        RIGHT_TOP_CORNER("right_top_corner"),
        LEFT_BOTTOM_CORNER("left_bottom_corner"),
        RIGHT_BOTTOM_CORNER("right_bottom_corner"),
        MORE("click_more"),
        REFRESH_CARD("click_change"),
        TITLE_CARD("click_item_title"),
    }
}
