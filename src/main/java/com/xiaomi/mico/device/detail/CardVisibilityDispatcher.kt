/*
 * Tracks which detail cards are at least half visible inside the scroll container and calls
 * onCardVisible or onCardInvisible only when that changes. attach registers scroll, global-layout
 * and layout-change listeners, and every event funnels into scheduleEvaluate, which merges bursts
 * into one evaluate per animation frame. evaluate pulls fresh pairs from provider, compares them
 * with visibleCards and reports leaving cards before entering ones. evaluate does nothing until
 * attach has run, and detach empties the set without sending invisible callbacks.
 */
package com.xiaomi.mico.device.detail

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.xiaomi.mico.device.detail.card.DeviceDetailCard

class CardVisibilityDispatcher(
    private val scrollView: View,
    /**
     * 提供 (card, view) 对的列表。顺序保持提供者给的顺序。
     */
    private val provider: () -> List<Pair<DeviceDetailCard, View>>
) : ViewTreeObserver.OnScrollChangedListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    View.OnLayoutChangeListener {

    /**
     * Cards reported visible at the last pass; the next pass diffs against it, so each card gets
     * one callback per transition.
     */
    private val visibleCards = LinkedHashSet<DeviceDetailCard>()
    private val tmpRect = Rect()
    private var attached = false
    /**
     * The observer from attach time is kept because the view's current observer may be a different
     * one by detach, so both are unregistered.
     */
    private var attachedObserver: ViewTreeObserver? = null
    /**
     * Blocks re-entry when a card callback synchronously triggers evaluateNow.
     */
    private var evaluating = false
    /**
     * True while a frame callback is posted, so at most one is queued at a time.
     */
    private var pendingEvaluate = false

    /**
     * Repeated calls are ignored; the first pass is posted so it runs after the view is laid out.
     */
    fun attach() {
        if (attached) return
        attached = true
        val vto = scrollView.viewTreeObserver
        attachedObserver = vto
        vto.addOnScrollChangedListener(this)
        vto.addOnGlobalLayoutListener(this)
        scrollView.addOnLayoutChangeListener(this)
        scrollView.post { evaluate() }
    }

    fun detach() {
        if (!attached) return
        attached = false
        attachedObserver?.let { vto ->
            if (vto.isAlive) {
                vto.removeOnScrollChangedListener(this)
                vto.removeOnGlobalLayoutListener(this)
            }
        }
        if (scrollView.viewTreeObserver.isAlive) {
            scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        scrollView.removeOnLayoutChangeListener(this)
        attachedObserver = null
        visibleCards.clear()
    }

    /**
     * With forceReplay the set is emptied first, so every card now visible gets onCardVisible
     * again.
     */
    fun evaluateNow(forceReplay: Boolean = false) {
        if (forceReplay) visibleCards.clear()
        evaluate()
    }

    // region callbacks
    override fun onScrollChanged() { scheduleEvaluate() }
    override fun onGlobalLayout() { scheduleEvaluate() }
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) { scheduleEvaluate() }
    // endregion

    private fun scheduleEvaluate() {
        if (pendingEvaluate) return
        pendingEvaluate = true
        scrollView.postOnAnimation {
            pendingEvaluate = false
            evaluate()
        }
    }

    private fun evaluate() {
        if (!attached || evaluating) return
        evaluating = true
        try {
            val pairs = provider()
            val nowVisible = LinkedHashSet<DeviceDetailCard>()
            for ((card, view) in pairs) {
                if (isVisibleEnough(view, card)) nowVisible.add(card)
            }

            // Leaving cards are handled before entering ones.
            val becameInvisible = visibleCards.filter { it !in nowVisible }
            for (card in becameInvisible) {
                visibleCards.remove(card)
                // runCatching keeps a throwing card from stopping the rest of the pass or leaving
                // the set half updated.
                runCatching { card.onCardInvisible() }
            }

            val becameVisible = nowVisible.filter { it !in visibleCards }
            for (card in becameVisible) {
                visibleCards.add(card)
                runCatching { card.onCardVisible() }
            }
        } finally {
            evaluating = false
        }
    }

    private fun isVisibleEnough(v: View, @Suppress("UNUSED_PARAMETER") card: DeviceDetailCard? = null): Boolean {
        if (!v.isShown || !v.isAttachedToWindow) return false
        // A zero height would make the ratio below divide by zero, so such views count as not
        // visible.
        val viewHeight = v.height.takeIf { it > 0 } ?: return false

        val viewRect = Rect()
        if (!v.getGlobalVisibleRect(viewRect)) return false

        val scrollRect = Rect()
        if (!scrollView.getGlobalVisibleRect(scrollRect)) return false

        // intersect shrinks viewRect to the overlap in place, so its height is the visible part.
        val intersect = if (viewRect.intersect(scrollRect)) viewRect.height() else 0
        if (intersect <= 0) return false

        // Example: a 400 px card with 200 px inside the container gives 0.5 and counts as visible;
        // 199 px gives 0.4975 and does not.
        return intersect.toFloat() / viewHeight >= VISIBLE_HEIGHT_RATIO
    }

    companion object {
        private const val VISIBLE_HEIGHT_RATIO = 0.5f
    }
}
