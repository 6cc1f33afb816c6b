/*
 * Builds and shows a pop-up list menu from a sequence of typed entries: plain actions, dividers,
 * icon rows and check rows. The add methods append to one ordered list and return the builder, so
 * calls can be chained, and the listener setter stores a single callback. Each showAt call creates
 * a fresh ListPopup on the themed context and gives it a PopupItemAdapter over that same list. Item
 * clicks are routed to onItemClicked, which looks up the entry by position, calls the callback and
 * then dismisses the popup. The adapter maps each kind of entry to its own layout and view type.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import miuix.popupwidget.widget.ListPopup

class PopupMenuBuilder(context: Context) {
    // 定义数据模型
    sealed class PopupItem {
        // 纯文字
        data class ActionItem(val id: String, val text: String) : PopupItem()

        // 分割线
        object DividerItem : PopupItem()

        // 带图标
        data class Icon(
            val id: String,
            val text: String,
            val iconRes: Int
        ) : PopupItem()

        // 可选中
        data class CheckableItem(
            val id: String,
            val text: String,
            val isSelected: Boolean
        ) : PopupItem()
    }

    // 使用主题 Context 创建 PopupWindow
    private val popupContext = ContextThemeWrapper(context, app.R.style.AppThemeMiuix)

    /**
     * Entries are kept in insertion order, so a row's position in the menu equals its index here.
     * The adapter receives this same list instance, not a copy.
     */
    private val items = mutableListOf<PopupItem>()

    /**
     * Only one callback is kept, so a later call to setOnItemSelectedListener replaces the earlier
     * one. With no callback set, a click still dismisses the menu.
     */
    private var onItemSelectedListener: ((PopupItem) -> Unit)? = null

    /**
     * This is replaced on every showAt call, so it refers only to the most recently built popup.
     */
    private var currentPopup: ListPopup? = null

    /**
     * Duplicate ids are not checked, so two entries with the same id both appear. The callback can
     * tell them apart only by the item object it is passed.
     */
    fun addAction(id: String, text: String): PopupMenuBuilder {
        items.add(PopupItem.ActionItem(id, text))
        return this
    }

    fun addDivider(): PopupMenuBuilder {
        items.add(PopupItem.DividerItem)
        return this
    }

    fun addIcon(id: String, text: String, iconRes: Int): PopupMenuBuilder {
        items.add(PopupItem.Icon(id, text, iconRes))
        return this
    }

    fun addCheckable(id: String, text: String, isSelected: Boolean): PopupMenuBuilder {
        items.add(PopupItem.CheckableItem(id, text, isSelected))
        return this
    }

    fun setOnItemSelectedListener(listener: (PopupItem) -> Unit): PopupMenuBuilder {
        this.onItemSelectedListener = listener
        return this
    }

    /**
     * This is the same as showAt with zero offsets and no height limit, so it always takes the show
     * branch.
     */
    fun show(anchor: View) {
        showAt(anchor, 0, 0, 0)
    }

    /**
     * A maxHeight of 0 means no height is applied. The offsets choose the branch: show is used only
     * when both are zero, so showAt(anchor, 0, 20) goes through prepareShow and the offset path.
     */
    fun showAt(anchor: View, offsetX: Int, offsetY: Int, maxHeight: Int = 0) {
        val listPopupWindow = ListPopup(popupContext)

        // The adapter is built on each call, so the colours it caches come from the themed context
        // at the time the menu is shown.
        val menuAdapter = PopupItemAdapter(popupContext, items)
        listPopupWindow.apply {
            // 设置各种属性
            setHasShadow(true)
            setAdapter(menuAdapter)
            // The click lambda captures this particular popup, so onItemClicked dismisses the one
            // that was clicked and not whatever currentPopup holds later.
            setOnItemClickListener { parent, view, position, id -> onItemClicked(listPopupWindow, parent, view, position, id) }
            if (maxHeight != 0) {
                setMaxAllowedHeight(maxHeight)
            }
        }

        currentPopup = listPopupWindow

        if (offsetX == 0 && offsetY == 0) {
            listPopupWindow.show(anchor)
        } else {
            listPopupWindow.setAnchorView(anchor)
            // In this branch the popup is offset and shown with showAsDropDown only when prepareShow(anchor)
            // returns true. Otherwise nothing is shown.
            if (listPopupWindow.prepareShow(anchor)) {
                listPopupWindow.popupBounds.offset(offsetX, offsetY)
                // 显示
                listPopupWindow.showAsDropDown(anchor)
            }
        }
    }

    // 处理点击事件
    private fun onItemClicked(
        popup: ListPopup,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // getOrNull turns an out-of-range position into a quiet no-op instead of an exception.
        // Divider rows are reported disabled by the adapter, so they are not expected here.
        val item = items.getOrNull(position) ?: return
        onItemSelectedListener?.invoke(item)
        // The callback runs before dismissal. If the callback throws, the popup stays shown.
        popup.dismiss()
    }

    // ==================== 核心适配器 ====================
    private class PopupItemAdapter(
        context: Context,
        private val items: List<PopupItem>
    ) : BaseAdapter() {
        companion object

        /**
         * The inflater and colours come from the themed popupContext, so layouts and colour
         * lookups resolve against that theme.
         */
        private val inflater = LayoutInflater.from(context)

        // 颜色缓存
        private val colorTextSystem = ContextCompat.getColor(context, ui.R.color.color_text_system)
        /**
         * Colours are resolved once per adapter, so getView does no resource lookups while
         * scrolling. The system colour marks a selected check row, and the primary colour is used
         * for all other text.
         */
        private val colorTextPrimary = ContextCompat.getColor(context, ui.R.color.color_text_primary)

        /**
         * Each kind of entry gets its own type, so a recycled convertView always comes from a row
         * of the same kind. This lets the bind methods reuse it without checking its layout.
         * Values must stay from 0 to getViewTypeCount minus 1.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = items[position]) {
                is PopupItem.DividerItem -> 1
                is PopupItem.ActionItem -> 2
                is PopupItem.Icon -> 3
                is PopupItem.CheckableItem -> 0
            }
        }

        /**
         * This must be greater than the largest value returned by getItemViewType, which is 3. A
         * lower count would let rows of different kinds share recycled views.
         */
        override fun getViewTypeCount() = 4

        // 分割线不可点击
        override fun isEnabled(position: Int) = items[position] !is PopupItem.DividerItem

        override fun getItem(position: Int) = items[position]
        override fun getCount() = items.size
        /**
         * Returning false makes the list ask isEnabled for each row, which is how divider rows are
         * kept unclickable.
         */
        override fun areAllItemsEnabled() = false
        /**
         * Ids are just positions, not the string ids of the entries, so they change whenever
         * entries shift.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = items[position]
            return when (item) {
                is PopupItem.DividerItem -> {
                    // Divider rows have no data to bind, so a recycled divider view is returned
                    // unchanged.
                    convertView ?: inflater.inflate(R.layout.widget_popup_item_divider, parent, false)
                }
                is PopupItem.CheckableItem -> bindCheckableView(convertView, parent, item)
                is PopupItem.ActionItem -> bindActionView(convertView, parent, item)
                is PopupItem.Icon -> bindIconView(convertView, parent, item)
            }
        }

        private fun bindActionView(convertView: View?, parent: ViewGroup, item: PopupItem.ActionItem): View {
            val view = convertView ?: inflater.inflate(R.layout.widget_popup_item_action, parent, false)
            val tv = view.findViewById<TextView>(R.id.tvItemText)
            tv.text = item.text
            tv.setTextColor(colorTextPrimary)
            return view
        }

        private fun bindIconView(convertView: View?, parent: ViewGroup, item: PopupItem.Icon): View {
            val view = convertView ?: inflater.inflate(R.layout.widget_popup_item_icon, parent, false)
            val icon = view.findViewById<ImageView>(R.id.ivIcon)
            val tv = view.findViewById<TextView>(R.id.tvItemText)
            icon.setImageResource(item.iconRes)
            tv.text = item.text
            tv.setTextColor(colorTextPrimary)
            return view
        }

        private fun bindCheckableView(convertView: View?, parent: ViewGroup, item: PopupItem.CheckableItem): View {
            val view = convertView ?: inflater.inflate(R.layout.widget_popup_item_checkable, parent, false)
            val tvText = view.findViewById<TextView>(R.id.tvItemText)
            val ivCheck = view.findViewById<ImageView>(R.id.ivCheck)
            tvText.text = item.text
            // Both branches set text colour, icon visibility and the colour filter. A recycled
            // view may still carry those values from a row in the other state.
            if (item.isSelected) {
                tvText.setTextColor(colorTextSystem)
                ivCheck.visibility = View.VISIBLE
                ivCheck.setColorFilter(colorTextSystem)
            } else {
                tvText.setTextColor(colorTextPrimary)
                // INVISIBLE rather than GONE keeps the space the check icon takes in the layout.
                ivCheck.visibility = View.INVISIBLE
                ivCheck.clearColorFilter()
            }
            return view
        }
    }
}
