package com.xiaomi.mico.flow.ui.support

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater

/**
 * Inflates the flow's item layouts ahead of use for the home page, so the first screens of the
 * feed take views that are ready instead of inflating them while scrolling. FlowViewFactory takes
 * a preloaded view of a layout before it inflates a new one.
 */
object ViewPreloader {

    private val views = HashMap<Int, ArrayDeque<View>>()

    /** Inflates each layout (with [parent]'s layout params) until the given count is kept. */
    fun preload(parent: ViewGroup, layouts: List<Pair<Int, Int>>) {
        val inflater = LayoutInflater.from(parent.context)
        for ((layoutId, count) in layouts) {
            val kept = views.getOrPut(layoutId) { ArrayDeque() }
            while (kept.size < count) {
                kept.addLast(inflater.inflate(layoutId, parent, false))
            }
        }
    }

    /** A preloaded view of the layout, or null when none is left. */
    fun take(layoutId: Int): View? = views[layoutId]?.removeFirstOrNull()

    fun clear() {
        views.clear()
    }
}
