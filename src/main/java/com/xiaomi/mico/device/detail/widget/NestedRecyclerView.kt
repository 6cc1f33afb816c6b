/*
 * Lets a RecyclerView nested in another scrollable container keep horizontal drags while it can
 * still scroll that way. Vertical drags, and drags past its ends, go back to the parent.
 * onInterceptTouchEvent compares each move with the previous event and decides whether to ask
 * ancestors not to intercept, while onTouchEvent measures movement from the down point. When a
 * gesture that moved mostly sideways ends, the nearest nested-scrolling ancestor is told, on a
 * later frame, to stop its nested scroll.
 */
package com.xiaomi.mico.device.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Holds the previous event's position for the intercept path. It is updated after every event,
     * so the deltas are per event and not measured from the down point.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Holds the down position for the touch path. It is not updated on moves, so the delta there
     * is cumulative.
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Either method can set this flag, but only ACTION_DOWN in the intercept path clears it.
     */
    private var isMovedHorizontally = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
                isMovedHorizontally = false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = e.x - lastX
                val deltaY = e.y - lastY

                // A tie counts as vertical: a move of (5, 5) releases the gesture to the parent.
                if (kotlin.math.abs(deltaX) > kotlin.math.abs(deltaY)) {
                    // Horizontal scroll: keep the gesture while this list can still scroll
                    isMovedHorizontally = true

                    // A rightward move keeps the gesture only if the list can still scroll toward
                    // its start. At the start edge, the else branch hands it back to the parent.
                    if (e.x > lastX && canScrollHorizontally(-1)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (e.x < lastX && canScrollHorizontally(1)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Delegate to parent when at boundaries
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // Vertical scroll: delegate to parent
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Runs after the when block, so the next move is compared with this event.
        lastX = e.x
        lastY = e.y

        // The disallow requests affect only ancestors. Super still decides whether this
        // RecyclerView intercepts.
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = e.x
                touchY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaTouchX = e.x - touchX
                val deltaTouchY = e.y - touchY

                if (kotlin.math.abs(deltaTouchX) > kotlin.math.abs(deltaTouchY)) {
                    isMovedHorizontally = true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stop nested scrolling on the outer nested-scrolling ancestor
                if (isMovedHorizontally) {
                    // Posted, so the stop runs after this call, including super's handling of the
                    // up or cancel, has returned.
                    post { stopOuterNestedScroll() }
                }
            }
        }

        return super.onTouchEvent(e)
    }

    private fun stopOuterNestedScroll() {
        // This walks up to the first ancestor that is a NestedScrollingParent or
        // NestedScrollingChild and stops only that one; if
        // there is none, nothing happens.
        var parentView = parent as? View
        // The walk ends at the first matching View, or when a parent is not a View, such as the
        // view root.
        while (parentView != null) {
            if (parentView is NestedScrollingParent || parentView is NestedScrollingChild) {
                parentView.stopNestedScroll()
                break
            }
            // Continue traversing up
            parentView = when (parentView.parent) {
                is View -> parentView.parent as? View
                else -> null
            }
        }
    }
}
