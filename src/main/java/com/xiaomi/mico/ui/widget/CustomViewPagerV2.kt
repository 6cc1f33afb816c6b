/*
 * A ViewPager whose horizontal paging can be switched off either by a flag or for a timed window.
 * While setScrollLocked(true) holds, touch interception, touch handling and canScrollHorizontally
 * all refuse. lockScrollFor only makes canScrollHorizontally report false until its window,
 * measured on the elapsedRealtime clock, has passed.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPagerV2 : ViewPager {
    private var scrollLocked = false
    private var lockStartTime = 0L
    private var lockDuration = 0L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Example: calling lockScrollFor() at elapsed time 5000 ms gives false here up to and
        // including 5300 ms.
        if (scrollLocked || SystemClock.elapsedRealtime() - lockStartTime <= lockDuration) {
            return false
        }

        return super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (scrollLocked) {
            return false
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (scrollLocked) {
            return false
        }

        return super.onTouchEvent(ev)
    }

    fun setScrollLocked(locked: Boolean) {
        scrollLocked = locked
    }

    fun lockScrollFor(duration: Long = 300L) {
        lockStartTime = SystemClock.elapsedRealtime()
        lockDuration = duration
    }
}
