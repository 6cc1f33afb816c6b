/*
 * Routes each touch gesture between this list, its direct parent and the closest ViewPager2's
 * RecyclerView, deciding the drag axis once per gesture from the offsets since touch down.
 * Intercept and touch handling share the same gesture fields, which are reset on down, up and
 * cancel. Horizontal moves are checked event by event against the scroll left in that direction.
 * Vertical moves release the direct parent but keep the pager blocked. A finished horizontal
 * gesture posts a stop to the nearest nested-scrolling ancestor.
 */
package com.xiaomi.mico.flow.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.grid.EdgeCompare
import kotlin.math.abs

/**
 * A RecyclerView that avoids consuming parent gestures on the wrong axis.
 *
 * Vertical gestures are passed to the parent scroll containers.
 * Horizontal gestures are kept local while the inner list can continue scrolling;
 * with [keepTouchAtHorizontalBoundary] they also stay here at the list's ends.
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    /**
     * Updated after each intercepted event, so handleHorizontalMove sees the change since the
     * previous event rather than since touch down.
     */
    private var lastTouchX = 0f
    private var axisDecided = false
    private var isHorizontalScroll = false
    private val touchSlopCompat by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    var keepTouchAtHorizontalBoundary = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                axisDecided = false
                isHorizontalScroll = false
                downX = ev.x
                downY = ev.y
                // A list whose content fits its width claims nothing on down, leaving ancestors
                // free to intercept.
                if (canScrollEitherWay()) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                decideAxis(ev.x, ev.y)
                if (axisDecided) {
                    if (isHorizontalScroll) {
                        handleHorizontalMove(ev.x)
                    } else {
                        passTouchToPager()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> resetGestureState()
        }
        lastTouchX = ev.x

        // With the boundary flag on, a list that can't scroll either way never intercepts, so its
        // gestures go to children or ancestors.
        if (keepTouchAtHorizontalBoundary && !canScrollEitherWay()) {
            return false
        }
        // Returning false for a vertical move leaves the gesture to the ancestors released by
        // passTouchToPager.
        if (axisDecided && !isHorizontalScroll && ev.actionMasked == MotionEvent.ACTION_MOVE) {
            return false
        }

        val handled = super.onInterceptTouchEvent(ev)
        // Keep horizontal gestures here when touch must stay at the horizontal boundary.
        return if (isHorizontalScroll && keepTouchAtHorizontalBoundary) true else handled
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resetGestureState()
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                decideAxis(ev.x, ev.y)
                if (axisDecided && !isHorizontalScroll) {
                    passTouchToPager()
                    return false
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (isHorizontalScroll) {
                    // Posted so the outer stop runs after this up or cancel has been dispatched.
                    post { stopOuterNestedScroll() }
                }
            }
        }

        var handled = super.onTouchEvent(ev)
        if (isHorizontalScroll && keepTouchAtHorizontalBoundary) {
            handled = true
        }

        return when (ev.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Reset comes after the boundary override, so a horizontal gesture still reports
                // handled on its last event.
                resetGestureState()
                handled
            }
            else -> handled
        }
    }

    private fun canScrollEitherWay(): Boolean {
        return canScrollHorizontally(-1) || canScrollHorizontally(1)
    }

    private fun decideAxis(currentX: Float, currentY: Float) {
        if (axisDecided) {
            return
        }

        val result = EdgeCompare.compareRange(
            abs(currentX - downX),
            abs(currentY - downY),
            touchSlopCompat,
        )
        // A null result leaves the axis open and later moves test it again; otherwise true marks
        // the gesture horizontal.
        if (result != null) {
            axisDecided = true
            isHorizontalScroll = result
        }
    }

    private fun handleHorizontalMove(currentX: Float) {
        val deltaX = currentX - lastTouchX
        // Moves under 1.5 px since the last event change no flags.
        if (abs(deltaX) < 1.5f) {
            return
        }

        // A positive deltaX is a rightward drag, which scrolls toward the start, so -1 is checked;
        // at the start edge a rightward drag can't be consumed here.
        val canConsume = if (deltaX > 0) {
            canScrollHorizontally(-1)
        } else {
            canScrollHorizontally(1)
        }

        if (canConsume) {
            parent.requestDisallowInterceptTouchEvent(true)
            return
        }

        // At an edge without the boundary flag, the parent is released so an outer pager can take
        // the swipe; with the flag and a scrollable list, both the parent and the pager's
        // RecyclerView stay blocked.
        if (!keepTouchAtHorizontalBoundary || !canScrollEitherWay()) {
            parent.requestDisallowInterceptTouchEvent(false)
            return
        }

        parent.requestDisallowInterceptTouchEvent(true)
        getParentPagerRecyclerView()?.requestDisallowInterceptTouchEvent(true)
    }

    private fun passTouchToPager() {
        // Order matters: a disallow request travels up the parent chain, so releasing the parent
        // also clears the flag on its ancestors, and the next call blocks the pager again so it
        // can't page during a vertical drag.
        parent.requestDisallowInterceptTouchEvent(false)
        getParentPagerRecyclerView()?.requestDisallowInterceptTouchEvent(true)
    }

    private fun getParentPagerRecyclerView(): RecyclerView? {
        var parentView = parent
        while (parentView != null && parentView !is ViewPager2) {
            parentView = parentView.parent
        }
        val pagerView = parentView as? ViewPager2 ?: return null
        return if (pagerView.childCount > 0) {
            pagerView.getChildAt(0) as? RecyclerView
        } else {
            null
        }
    }

    private fun resetGestureState() {
        axisDecided = false
        isHorizontalScroll = false
    }

    /**
     * Stops only the first ancestor that takes part in nested scrolling, then ends the walk; with
     * none found it does nothing.
     */
    private fun stopOuterNestedScroll() {
        var outerView: View? = parent as? View
        while (outerView != null) {
            if (outerView is NestedScrollingParent || outerView is NestedScrollingChild) {
                outerView.stopNestedScroll()
                break
            }
            outerView = outerView.parent as? View
        }
    }
}
