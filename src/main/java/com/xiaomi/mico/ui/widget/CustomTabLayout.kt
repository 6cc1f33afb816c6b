/*
 * Extends the Material tab strip so tab views can come from a TabProxy and the selected tab's text
 * can be drawn fake-bold, for either a ViewPager or a ViewPager2. Attaching stores the proxy, lets
 * the library build the tabs, binds each tab's view and initial state, and then registers a
 * listener that sends later selection changes through applyTabSelection to the proxy. When
 * customModeEnabled is set, every scroll path pins the strip at scrollX 0 and the touch methods
 * swallow horizontal drags. lockScroll separately blocks absolute scrolls.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.res2.StyleableIds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs

class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Set from the tabEnableTextBold attribute in extractStyles; when false, applyTabSelection
     * leaves the text paint alone and only notifies the proxy.
     */
    private var boldSelectedText = false
    private val internalListener by lazy { createTabListener(this) }

    /**
     * Must be assigned before any tab is bound, because applyTabSelection reads it and an
     * unassigned lateinit property throws; both attach methods set it first.
     */
    private lateinit var customTabProxy: TabProxy

    private var customModeEnabled = false
    private var scrollLocked = false
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so both reset the touch-down position and
     * drag flag on ACTION_DOWN.
     */
    private var downX = 0f
    private var downY = 0f
    private var dragStarted = false

    private val touchSlop by lazy { computeTouchSlop(context) }

    init {
        attrs?.let { extractStyles(context, it) }
    }

    fun attachViewPager(viewPager: ViewPager, proxy: TabProxy?) {
        // A null proxy becomes a no-op DefaultTabProxy so applyTabSelection can call it
        // unconditionally, while bindTabViews still receives the raw null and keeps the library's
        // default tab views.
        customTabProxy = proxy ?: DefaultTabProxy()
        // setupWithViewPager creates the tabs from the pager adapter, so it must run before
        // bindTabViews walks tabCount.
        setupWithViewPager(viewPager)
        bindTabViews(viewPager, proxy)
        // Registered after the initial binding, so the first state comes from bindTabViews and
        // only later changes arrive through the listener.
        addOnTabSelectedListener(internalListener)
    }

    fun attachViewPager2(viewPager: ViewPager2, proxy: TabProxy) {
        customTabProxy = proxy
        // The mediator calls bindTab for each position as it populates the tabs, so custom views
        // and initial selection are applied there.
        TabLayoutMediator(this, viewPager) { tab, position ->
            bindTab(proxy, this, viewPager, tab, position)
        }.attach()

        addOnTabSelectedListener(internalListener)
    }

    private fun resetHorizontalScroll() {
        // Calls the superclass directly because this class's scrollTo would return early in custom
        // mode.
        if (scrollX != 0) super.scrollTo(0, scrollY)
    }

    fun lockScroll() {
        scrollLocked = true
    }

    override fun scrollTo(x: Int, y: Int) {
        // Custom mode takes precedence over the lock: the strip is forced back to x 0 instead of
        // moving.
        if (customModeEnabled) {
            resetHorizontalScroll()
            return
        }
        if (scrollLocked) {
            return
        }
        super.scrollTo(x, y)
    }

    override fun scrollBy(x: Int, y: Int) {
        if (customModeEnabled) {
            resetHorizontalScroll()
            return
        }
        if (scrollLocked) {
            // While locked, the relative move is turned into an absolute position and applied
            // through the superclass, which skips the lock check in this class's scrollTo; e.g.
            // scrollX 40 and x 10 lands at 50.
            super.scrollTo(scrollX + x, scrollY + y)
        } else {
            super.scrollBy(x, y)
        }
    }

    override fun fling(velocityX: Int) {
        if (customModeEnabled) {
            resetHorizontalScroll()
            return
        }
        super.fling(velocityX)
    }

    override fun computeScroll() {
        // Skips the superclass step of any running scroll animation and pins the strip at 0
        // instead.
        if (customModeEnabled) {
            resetHorizontalScroll()
            return
        }
        super.computeScroll()
    }

    override fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedTab: Boolean) {
        if (customModeEnabled) {
            // The superclass still updates the indicator and selection; any scroll it applied is
            // undone now and again after queued main-thread work has run.
            super.setScrollPosition(position, positionOffset, updateSelectedTab)
            resetHorizontalScroll()
            post { resetHorizontalScroll() }
            return
        }
        super.setScrollPosition(position, positionOffset, updateSelectedTab)
    }


    override fun setScrollPosition(
        position: Int,
        positionOffset: Float,
        updateSelectedTab: Boolean,
        updateIndicator: Boolean
    ) {
        if (customModeEnabled) {
            super.setScrollPosition(position, positionOffset, updateSelectedTab, updateIndicator)
            resetHorizontalScroll()
            post { resetHorizontalScroll() }
            return
        }
        super.setScrollPosition(position, positionOffset, updateSelectedTab, updateIndicator)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Any scroll left by the superclass layout pass is undone in custom mode.
        if (customModeEnabled) {
            resetHorizontalScroll()
        }
    }


    /**
     * In custom mode, decides per gesture whether to take the touch stream from the tabs. Vertical
     * movement wins ties: with a slop of 8, dx 10 and dy 10 lets the parent take over, while dx 12
     * and dy 5 intercepts here, so the tab under the finger gets ACTION_CANCEL instead of a click.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!customModeEnabled) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragStarted = false

                return false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)

                return when {
                    dy > touchSlop && dy >= dx -> {
                        // Passing false re-allows ancestors to intercept, so an enclosing vertical
                        // scroller can take the gesture.
                        parent?.requestDisallowInterceptTouchEvent(false)
                        false
                    }

                    dx > touchSlop && dx > dy -> {
                        dragStarted = true
                        true
                    }

                    else -> false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragStarted = false
                return false
            }

            else -> return false
        }
    }

    /**
     * Once the stream is intercepted, horizontal drags are consumed here without calling the
     * superclass, so the strip never scrolls with the finger in custom mode.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!customModeEnabled) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragStarted = false

                // Returning false on down means this view keeps receiving the gesture only after
                // onInterceptTouchEvent takes it.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragStarted) return true
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                if (dx > touchSlop && dx > dy) {
                    dragStarted = true
                    return true
                }
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The up that ends a drag is consumed so it does not count as a tap.
                if (dragStarted) {
                    dragStarted = false
                    return true
                }
                dragStarted = false
                return false
            }

            else -> return false
        }
    }


    // region Internal Utilities

    /**
     * 内部监听器：用于处理 TabSelected / TabUnselected 状态变化
     */
    private fun createTabListener(layout: CustomTabLayout): TabSelectionListener {
        return TabSelectionListener(layout)
    }

    /**
     * Fake bold is applied only when the tab's custom view is a TextView; the proxy is notified in
     * every case, even for a null tab.
     */
    private fun applyTabSelection(tab: TabLayout.Tab?, selected: Boolean) {
        if (boldSelectedText) {
            val view = tab?.customView as? TextView

            if (selected) {
                view?.apply {
                    paint.isFakeBoldText = true
                    invalidate()
                }
            } else {
                view?.apply {
                    paint.isFakeBoldText = false
                    invalidate()
                }
            }
        }

        customTabProxy.onTabStateChanged(tab, selected)
    }

    /**
     * Forwards select and unselect events to applyTabSelection; reselecting the current tab
     * changes nothing.
     */
    private class TabSelectionListener(private val layout: CustomTabLayout) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            onTabSelectionChanged(layout, tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            onTabSelectionChanged(layout, tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

    }

    private companion object {
        fun computeTouchSlop(context: Context): Int =
            ViewConfiguration.get(context).scaledTouchSlop

        /**
         * Clears the tooltip, installs the proxy's view when it returns one, and sets initial
         * state by comparing position with the pager's current item, e.g. position 2 with
         * currentItem 2 is bound as selected.
         */
        fun bindTab(
            proxy: TabProxy,
            layout: CustomTabLayout,
            pager: ViewPager2,
            tab: TabLayout.Tab,
            position: Int
        ) {
            ViewCompat.setTooltipText(tab.view, null)

            val view = proxy.createTabView(position)
            if (view != null) tab.setCustomView(view)

            layout.applyTabSelection(tab, position == pager.currentItem)
        }

        fun onTabSelectionChanged(layout: CustomTabLayout, tab: TabLayout.Tab?, selected: Boolean) {
            layout.applyTabSelection(tab, selected)
        }
    }

    private class DefaultTabProxy : TabProxy()

    /**
     * The parameter shadows the field and is the caller's possibly null proxy, so with null no
     * custom views are made while applyTabSelection still uses the field's fallback. Positions
     * where getTabAt returns null are skipped.
     */
    private fun bindTabViews(viewPager: ViewPager, customTabProxy: TabProxy?) {
        val layout = this@CustomTabLayout
        for (currentPosition in 0 until tabCount) {
            val tab = getTabAt(currentPosition) ?: continue

            // 1) 自定义 tab 视图
            ViewCompat.setTooltipText(tab.view, null)

            if (customTabProxy != null) {
                val view = customTabProxy.createTabView(currentPosition)
                if (view != null) tab.setCustomView(view)
            }

            // 2) 初始化状态
            layout.applyTabSelection(tab, currentPosition == viewPager.currentItem)
        }
    }


    // endregion

    abstract class TabProxy {
        /**
         * Both hooks default to doing nothing; a null from createTabView keeps the library's own
         * tab view.
         */
        open fun onTabStateChanged(tab: TabLayout.Tab?, selected: Boolean) = Unit
        open fun createTabView(position: Int): View? = null
    }

    // region Attributes
    private fun extractStyles(context: Context, attrs: AttributeSet) {
        // The typed array is recycled right after reading the single boolean, which defaults to
        // false when the attribute is absent.
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.CustomTabLayout,
            0,
            0
        ).run {
            boldSelectedText = getBoolean(StyleableIds.CustomTabLayout_tabEnableTextBold, false)

            recycle()
        }
    }

    // endregion


}
