/*
 * Stand-in for DslTabLayout (com.angcyo:DslTabLayout, served only by JitPack): the members that
 * the music tab's category bar calls. The tabs are the layout's children in one row; a tap or
 * setCurrentItem selects one, asking the interceptor first and telling the listener after.
 */
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tabLayoutConfig = DslTabLayoutConfig()

    /** The selected tab's index, -1 while none is. */
    var currentItemIndex: Int = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), notify = true, fromUser = true) }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentItemIndex >= childCount) currentItemIndex = -1
    }

    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        val view = getChildAt(index) ?: return
        val reselect = index == currentItemIndex
        if (tabLayoutConfig.onSelectItemView(view, index, true, fromUser)) return
        val fromIndex = currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        if (notify) tabLayoutConfig.onSelectIndexChange(fromIndex, listOf(index), reselect, fromUser)
    }

    class LayoutParams(source: ViewGroup.LayoutParams) : LinearLayout.LayoutParams(source)
}

/** What happens when a tab is selected. */
class DslTabLayoutConfig {
    /** Returning true keeps the tab from being selected. */
    var onSelectItemView: (itemView: View, index: Int, select: Boolean, fromUser: Boolean) -> Boolean =
        { _, _, _, _ -> false }

    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}
