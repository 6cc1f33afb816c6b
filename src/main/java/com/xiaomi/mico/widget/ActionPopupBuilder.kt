/*
 * Builds and shows a dropdown list popup from an ordered list of entries: plain text, icon with
 * text, a single-select row with a check mark, or a divider. The add methods append to one mutable
 * list and return the builder so calls chain, and setListener stores the click callback. showAt
 * creates a new ListPopup and gives it an adapter over that same list, so a clicked position maps
 * straight back to its entry before the listener runs and the popup is dismissed. The adapter
 * picks a layout per entry type and rebinds recycled rows.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.res2.StyleIds
import app.resources.ColorResources
import miuix.popupwidget.widget.ListPopup

/**
 * A popup list builder that supports various item types:
 * plain text, icon + text, selectable (single-select with check mark), and dividers.
 *
 * Usage:
 * ```
 * ActionPopupBuilder(context)
 *     .addText("browse", "浏览")
 *     .addText("select", "选择")
 *     .setListener { action -> ... }
 *     .show(anchorView)
 * ```
 *
 * For single-select mode:
 * ```
 * ActionPopupBuilder(context)
 *     .addSelectable("dynamics", "人体坐姿", isSelected = true)
 *     .addSelectable("chat", "精彩对话", isSelected = false)
 *     .setListener { action -> ... }
 *     .show(anchorView)
 * ```
 */
class ActionPopupBuilder(context: Context) {

    /**
     * Each entry becomes one row. Its subclass picks the row layout in the adapter, and the same
     * instance is passed back to the listener on click, so callers can match on id or type.
     */
    sealed class Action {
        data class Text(val id: String, val text: String) : Action() {
            /**
             * Prints as Action(...) instead of the data class default Text(...).
             */
            override fun toString(): String = "Action(id=$id, text=$text)"
        }
        data class Icon(val id: String, val text: String, val iconRes: Int) : Action()
        /**
         * isSelected is fixed when the entry is added and the builder never toggles it, so a click
         * reports the state the row was shown with.
         */
        data class Selectable(val id: String, val text: String, val isSelected: Boolean) : Action()
        /**
         * One shared object, so every divider entry is the same instance; it carries no id and the
         * adapter marks it disabled.
         */
        object Divider : Action()
    }

    /**
     * The popup and every row are inflated with this themed context, so widget styles resolve
     * against this theme whatever the caller's theme is.
     */
    private val contextWrapper = ContextThemeWrapper(context, StyleIds.AppThemeMiuix)
    /**
     * Insertion order is row order, and the adapter reads this same list, so a click position
     * indexes it directly.
     */
    private val actions = mutableListOf<Action>()
    private var listener: ((Action) -> Unit)? = null
    private var popup: ListPopup? = null

    fun addText(id: String, text: String): ActionPopupBuilder {
        actions.add(Action.Text(id, text))
        return this
    }

    fun addIcon(id: String, text: String, iconRes: Int): ActionPopupBuilder {
        actions.add(Action.Icon(id, text, iconRes))
        return this
    }

    fun addSelectable(id: String, text: String, isSelected: Boolean): ActionPopupBuilder {
        actions.add(Action.Selectable(id, text, isSelected))
        return this
    }

    fun addDivider(): ActionPopupBuilder {
        actions.add(Action.Divider)
        return this
    }

    fun setListener(listener: (Action) -> Unit): ActionPopupBuilder {
        this.listener = listener
        return this
    }

    fun show(anchor: View) {
        showAt(anchor, 0, 0)
    }

    /**
     * A popupWidth of 0 keeps the popup's own width, and any other value is set as the content
     * width. Each call builds a fresh ListPopup, so calling it twice gives two popups over the
     * same entries.
     */
    fun showAt(anchor: View, offsetX: Int, offsetY: Int, popupWidth: Int = 0) {
        val listPopup = ListPopup(contextWrapper)
        popup = listPopup
        listPopup.setHasShadow(true)
        listPopup.setAdapter(ActionItemAdapter(contextWrapper, actions))
        listPopup.setOnItemClickListener { _, _, position, _ ->
            val action = actions.getOrNull(position) ?: return@setOnItemClickListener
            listener?.invoke(action)
            listPopup.dismiss()
        }
        if (popupWidth != 0) {
            listPopup.setContentWidth(popupWidth)
        }
        // Zero offsets take the plain path below. In the offset path, nothing is shown when prepareShow
        // returns false.
        if (offsetX != 0 || offsetY != 0) {
            listPopup.setAnchorView(anchor)
            if (listPopup.prepareShow(anchor)) {
                // Shift the popup's bounds by the requested offset before showing it
                listPopup.popupBounds.offset(offsetX, offsetY)
                listPopup.showAsDropDown(anchor)
            }
        } else {
            listPopup.show(anchor)
        }
    }

    private class ActionItemAdapter(
        context: Context,
        private val items: List<Action>
    ) : BaseAdapter() {

        companion object {
            private const val TYPE_SELECTABLE = 0
            private const val TYPE_DIVIDER = 1
            private const val TYPE_TEXT = 2
            private const val TYPE_ICON = 3
        }

        private val inflater = LayoutInflater.from(context)
        private val selectedColor = ContextCompat.getColor(context, ColorResources.color_text_system)
        private val primaryColor = ContextCompat.getColor(context, ColorResources.color_text_primary)

        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Action = items[position]
        override fun getItemId(position: Int): Long = position.toLong()
        /**
         * This must match the four TYPE constants. The list then only hands back a recycled view
         * built from the same layout, which lets the bind methods reuse convertView without
         * checking its kind.
         */
        override fun getViewTypeCount(): Int = 4

        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is Action.Selectable -> TYPE_SELECTABLE
            is Action.Divider -> TYPE_DIVIDER
            is Action.Text -> TYPE_TEXT
            is Action.Icon -> TYPE_ICON
        }

        /**
         * Dividers report disabled so the list does not treat them as clickable rows.
         * areAllItemsEnabled returning false makes the list ask per position.
         */
        override fun isEnabled(position: Int): Boolean = items[position] !is Action.Divider
        override fun areAllItemsEnabled(): Boolean = false

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled divider view needs no binding, so it is returned as is.
            val item = items[position]
            return when (item) {
                is Action.Divider -> convertView
                    ?: inflater.inflate(LayoutRes.widget_popup_item_divider, parent, false)
                is Action.Selectable -> bindSelectable(convertView, parent, item)
                is Action.Text -> bindText(convertView, parent, item)
                is Action.Icon -> bindIcon(convertView, parent, item)
            }
        }

        private fun bindSelectable(convertView: View?, parent: ViewGroup, action: Action.Selectable): View {
            val view = convertView ?: inflater.inflate(LayoutRes.widget_popup_item_checkable, parent, false)
            val tvText = view.findViewById<TextView>(IdRes.tvItemText)
            val ivCheck = view.findViewById<ImageView>(IdRes.ivCheck)

            tvText.text = action.text
            // Both branches set the text colour, check visibility and colour filter, so a recycled
            // row never keeps the previous row's selected look. INVISIBLE rather than GONE keeps
            // the check's space in the row.
            if (action.isSelected) {
                tvText.setTextColor(selectedColor)
                ivCheck.visibility = View.VISIBLE
                ivCheck.setColorFilter(selectedColor)
            } else {
                tvText.setTextColor(primaryColor)
                ivCheck.visibility = View.INVISIBLE
                ivCheck.clearColorFilter()
            }
            return view
        }

        private fun bindText(convertView: View?, parent: ViewGroup, action: Action.Text): View {
            val view = convertView ?: inflater.inflate(LayoutRes.widget_popup_item_action, parent, false)
            view.findViewById<TextView>(IdRes.tvItemText).apply {
                text = action.text
                setTextColor(primaryColor)
            }
            return view
        }

        private fun bindIcon(convertView: View?, parent: ViewGroup, action: Action.Icon): View {
            val view = convertView ?: inflater.inflate(LayoutRes.widget_popup_item_icon, parent, false)
            // The icon is set from the resource id on every bind, replacing whatever a recycled
            // row showed.
            view.findViewById<ImageView>(IdRes.ivIcon).setImageResource(action.iconRes)
            view.findViewById<TextView>(IdRes.tvItemText).apply {
                text = action.text
                setTextColor(primaryColor)
            }
            return view
        }
    }
}
