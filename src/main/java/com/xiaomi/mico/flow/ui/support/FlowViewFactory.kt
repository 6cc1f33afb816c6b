package com.xiaomi.mico.flow.ui.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the item layouts of the flow lists, taking a view that ViewPreloader made ahead when
 * there is one. The parent gives the layout params; the view is not attached, the adapter does that.
 */
object FlowViewFactory {
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        ViewPreloader.take(layoutId) ?: LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
