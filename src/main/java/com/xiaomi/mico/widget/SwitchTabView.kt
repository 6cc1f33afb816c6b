package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of tabs, one per child view (the layout gives them). Exactly one is selected: the first at
 * start, then the one tapped; the listener hears each change of tab with its index.
 */
class SwitchTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(tabIndex: Int)
    }

    private var listener: OnTabSelectedListener? = null

    var currentTab: Int = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { selectTab(indexOfChild(it)) }
        child.isSelected = indexOfChild(child) == currentTab
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /** Selects the tab at [index]; the listener hears it only when the tab changes. */
    fun selectTab(index: Int) {
        if (index !in 0 until childCount || index == currentTab) return
        currentTab = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        listener?.onTabSelected(index)
    }
}
