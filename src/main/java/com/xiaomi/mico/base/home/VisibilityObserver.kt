package com.xiaomi.mico.base.home

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Lightweight helper that manages attach/detach of visibility-change listeners on a [View] and invokes [onChange] when visibility changes. */
class VisibilityObserver(private val view: View, private val onChange: (Boolean) -> Unit) :
    ViewTreeObserver.OnScrollChangedListener, View.OnLayoutChangeListener {

    /**
     * Null means not yet checked. Clearing it on stop makes the first check after a restart always
     * call onChange.
     */
    var lastVisible: Boolean? = null
        private set
    private var observing = false

    /**
     * Start observing scroll/layout events on the target view.
     */
    fun startObserving() {
        // This guard keeps the listeners registered at most once.
        if (observing) return
        observing = true
        view.viewTreeObserver.addOnScrollChangedListener(this)
        view.addOnLayoutChangeListener(this)
        // Check the initial state right away.
        checkVisibility()
    }

    /**
     * Stop observing and remove listeners.
     */
    fun stopObserving() {
        if (!observing) return
        observing = false
        runCatching { view.viewTreeObserver.removeOnScrollChangedListener(this) }
        view.removeOnLayoutChangeListener(this)
        lastVisible = null
    }

    private fun checkVisibility() {
        // A detached view reports no change, and lastVisible keeps its previous value.
        if (!observing || !view.isAttachedToWindow) return
        val displayRect = Rect()
        // Partial visibility counts as visible. An empty rect counts as invisible.
        val isVisible = view.getGlobalVisibleRect(displayRect) && !displayRect.isEmpty

        if (isVisible != lastVisible) {
            lastVisible = isVisible
            onChange(isVisible)
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        checkVisibility()
    }

    override fun onScrollChanged() {
        checkVisibility()
    }
}
