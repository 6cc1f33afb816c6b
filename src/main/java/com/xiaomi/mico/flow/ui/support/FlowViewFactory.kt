package com.xiaomi.mico.flow.ui.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the item layouts of the flow lists. The parent gives the layout params; the view is
 * not attached, the adapter does that.
 */
object FlowViewFactory {
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
