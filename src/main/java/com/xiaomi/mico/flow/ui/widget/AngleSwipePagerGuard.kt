/*
 * Watches touches that pass through this frame and decides, once per gesture, whether the nearest
 * ancestor ViewPager2 may take it. On down it blocks the pager's inner RecyclerView from
 * intercepting. After the first move past touch slop, it lifts that block only when the drag lies
 * within horizontalThresholdDegrees of horizontal. Its own intercept result is whatever
 * FrameLayout returns.
 */
package com.xiaomi.mico.flow.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.xiaomi.mico.music.TabLayoutStyleables
import kotlin.math.abs

class AngleSwipePagerGuard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var horizontalThresholdDegrees = 30f
    /**
     * With the default 30 degrees this is tan(60°) ≈ 1.73, so a move counts when dx is more than
     * 1.73 times dy.
     */
    private var tangentThreshold = tangentFromAngle(horizontalThresholdDegrees)
    private var downX = 0f
    private var downY = 0f
    private var gestureDecided = false

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                TabLayoutStyleables.AngleSwipePagerGuard,
            )
            try {
                horizontalThresholdDegrees = typedArray.getFloat(
                    TabLayoutStyleables.AngleSwipePagerGuard_horizontalThresholdDegrees,
                    horizontalThresholdDegrees,
                ).coerceIn(1f, 89f)
            } finally {
                typedArray.recycle()
            }
        }
        tangentThreshold = tangentFromAngle(horizontalThresholdDegrees)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val pager = getParentPagerRecyclerView()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                gestureDecided = false
                pager?.requestDisallowInterceptTouchEvent(true)
            }

            // Once decided, later moves of the same gesture are ignored until the next down.
            MotionEvent.ACTION_MOVE -> if (!gestureDecided) {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                if (dx > touchSlop || dy > touchSlop) {
                    gestureDecided = true
                    // With the default 1.73: dx 20, dy 10 gives 20 > 17.3, so the pager is
                    // released; dx 15, dy 10 gives 15 < 17.3, so it stays blocked.
                    val isAngleForbidden = dx > dy * tangentThreshold
                    if (isAngleForbidden) {
                        pager?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Walks up to the closest ViewPager2 and returns its first child if that child is a
     * RecyclerView, or null when there is no pager or it has no children; this runs on every
     * intercepted event.
     */
    private fun getParentPagerRecyclerView(): RecyclerView? {
        var parentView = parent
        while (parentView != null && parentView !is ViewPager2) {
            parentView = parentView.parent
        }
        val pagerView = parentView as? ViewPager2 ?: return null
        val recyclerViewCandidate = if (pagerView.childCount > 0) {
            pagerView.getChildAt(0)
        } else {
            null
        }
        return recyclerViewCandidate as? RecyclerView
    }

    companion object {
        private fun tangentFromAngle(angleDegrees: Float): Float {
            val complementaryAngle = 90f - angleDegrees
            return kotlin.math.tan(Math.toRadians(complementaryAngle.toDouble())).toFloat()
        }
    }
}
