/*
 * Propagates a user-visible flag down nested ViewPagers: a fragment counts as visible only when
 * its parent is visible and it is the parent pager's current page. setVisibleToUser ignores
 * unchanged values and otherwise calls onUserVisibleChanged, which by default pushes the state to
 * each page fragment found in the pager.
 */
package com.xiaomi.mico.music.favourite

import androidx.viewpager.widget.ViewPager
import com.xiaomi.mico.base.BaseFragment
import com.xiaomi.mico.kotlinExt.findPageFragment

open class ViewPagerFragment : BaseFragment() {
    private var visibleToUser: Boolean = false

    fun refreshChildVisibility() {
        val viewPager = getViewPager() ?: return
        val adapter = viewPager.adapter ?: return
        val currentItem = viewPager.currentItem

        repeat(adapter.count) { position ->
            (viewPager.findPageFragment(position, childFragmentManager) as? ViewPagerFragment)?.let { fragment ->
                val shouldBeVisible = position == currentItem && visibleToUser
                fragment.setVisibleToUser(shouldBeVisible)
            }
        }
    }

    private fun getViewPager(): ViewPager? {
        return cachedViewPager
    }

    private fun createViewPager(): ViewPager? {
        return findViewPager()
    }

    open fun findViewPager(): ViewPager? = null

    /**
     * Resolved once on first use from the subclass's findViewPager and kept, null included.
     */
    private val cachedViewPager: ViewPager? by lazy { createViewPager() }
    val isUserVisible: Boolean get() = visibleToUser

    fun setVisibleToUser(newVisibleState: Boolean) {
        if (visibleToUser == newVisibleState) return
        visibleToUser = newVisibleState
        onUserVisibleChanged(newVisibleState)
    }

    open fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        refreshChildVisibility()
    }
}
