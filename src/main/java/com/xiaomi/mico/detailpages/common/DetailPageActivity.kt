/*
 * Base activity for detail pages that chooses the ActionBar theme and, in overlay mode, links the
 * ActionBar to the page's first scrolling view. After setContentView, the scroll view is found
 * through getCoordinateScrollView, registered, and cached in coordinateScrollView. onDestroy then
 * unregisters it before the base teardown runs. Subclasses that return false from
 * shouldUseOverlayTheme get the detail-page theme and no registration at all.
 */
package com.xiaomi.mico.detailpages.common

import logging.AppLog

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.base.DayNightThemeResolver
import com.xiaomi.mico.base.device.DeviceScopedVMActivity
import com.xiaomi.mico.theme.DayNightTheme
import app.resources.SizeResources
import logging.Loggers
import app.res2.StyleIds

/**
 * 详情页基类
 *
 * Theme notes:
 * - Overlay mode (default): 开启 UI linkage
 * - Theme mode (override): 关闭 UI linkage
 */
abstract class DetailPageActivity<VB : ViewBinding, VM : BaseViewModel> : DeviceScopedVMActivity<VB, VM>() {

    // Cache for ActionBar setup
    private var coordinateScrollView: View? = null

    override fun isAdaptEnabled(): Boolean = true

    override fun shouldDeferActionBarSetup(): Boolean = true

    override fun getActionBarTitlePaddingStart(): Int {
        return resources.getDimensionPixelSize(SizeResources.gap_32)
    }

    /**
     * 是否使用 Overlay ActionBar 主题。
     */
    protected open fun shouldUseOverlayTheme(): Boolean = true

    /**
     * The theme choice and the scroll registration in setContentView both depend on the same
     * shouldUseOverlayTheme answer, so overriding it switches both together.
     */
    override fun getActionBarThemeRes(): Int {
        return if (shouldUseOverlayTheme()) {
            StyleIds.AppThemeMiuixLightOverlay
        } else {
            StyleIds.AppThemeMiuixLight_DetailPage
        }
    }

    /**
     * 返回用于 ActionBar 联动的滚动视图，默认在 binding 根视图中查找第一个滚动容器。
     */
    protected open fun getCoordinateScrollView(): View? {
        // Returns null when there is no binding yet, which leaves the linkage off.
        val bindingRoot = binding?.root ?: return null
        return findScrollView(bindingRoot)
    }

    /**
     * Depth-first search in child order that returns the first scroll container it finds and does
     * not look inside it. The scroll types are matched before ViewGroup because they are
     * ViewGroups too; if the order were swapped, the search would recurse past them.
     */
    private fun findScrollView(view: View): View? = when (view) {
        // 1. 优先支持 NestedScrollView 和 RecyclerView
        is NestedScrollView,
        is RecyclerView -> view

        // 2. 兼容标准 ScrollView
        is ScrollView -> view

        // 3. 如果是 ViewGroup，递归遍历子 View
        is ViewGroup -> {
            val count = view.childCount
            var result: View? = null
            for (i in 0 until count) {
                val child = view.getChildAt(i)
                result = findScrollView(child)
                if (result != null) break // 找到第一个就收工
            }
            result
        }

        // 4. 既不是滚动容器也不是容器，直接放弃
        else -> null
    }

    /**
     * Unregisters before super.onDestroy and clears the field so the activity no longer holds the
     * view. When overlay mode is off or no view was found, the field is null and nothing runs.
     */
    override fun onDestroy() {
        // 注销并清理滚动视图引用
        coordinateScrollView?.let { unregisterCoordinateScrollView(it) }
        coordinateScrollView = null
        super.onDestroy()
    }

    /**
     * Passes the base class's theme, mico and the current resources configuration to
     * DayNightThemeResolver and returns its answer unchanged.
     */
    override fun resolveDayNightTheme(): DayNightTheme? =
        DayNightThemeResolver.resolveTheme(
            super.resolveDayNightTheme(),
            mico,
            resources.configuration,
        )

    override fun setContentView(view: android.view.View) {
        super.setContentView(view)
        if (shouldUseOverlayTheme()) {
            // The lookup runs after super.setContentView so that the view tree to search is in
            // place. Registration happens only when a view was found, and the result is cached for
            // onDestroy.
            coordinateScrollView = getCoordinateScrollView()?.also(::registerCoordinateScrollView)
            if (coordinateScrollView == null) {
                AppLog.DEFAULT.w("DetailPageActivity: Overlay mode but no coordinate scroll view found for ${this::class.simpleName}, ActionBar linkage disabled")
            }
        }
    }

}
