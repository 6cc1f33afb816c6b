/*
 * Reports the pager as unable to scroll horizontally while swiping is locked or for a set time
 * after startScrollLock.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipeLocked = false

    private var lastScrollStartTime = 0L
    private var scrollLockDuration = 0L

    override fun canScrollHorizontally(direction: Int): Boolean {
        // All three conditions must hold; e.g. after startScrollLock(300) at elapsed time 1000,
        // this returns false until the clock passes 1300.
        return !swipeLocked && SystemClock.elapsedRealtime() - lastScrollStartTime > scrollLockDuration && super.canScrollHorizontally(direction)
    }

    fun setSwipeLocked(locked: Boolean) {
        swipeLocked = locked
    }

    fun startScrollLock(duration: Long = 300) {
        lastScrollStartTime = SystemClock.elapsedRealtime()
        scrollLockDuration = duration
    }
}
