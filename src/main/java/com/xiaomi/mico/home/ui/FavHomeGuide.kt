/*
 * Finds the favorites tab inside the bottom navigator's view tree and hands lookup functions to
 * the home init service, which queues a guide for that tab. The nav group is found by shape rather
 * than by id: the first ViewGroup, depth first, with exactly four children of nearly equal
 * positive width. The tab is that group's child at the COLLECTION enum ordinal. Icon and label are
 * the first ImageView and first TextView found under that tab.
 */
package com.xiaomi.mico.home.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.home.HomePageType
import miuix.bottomnavigation.BottomNavigator
import kotlin.math.abs

/**
 * 收藏页引导封装
 *
 * 负责查找底部导航栏收藏 Tab 的 View 层级并触发引导显示。
 */
class FavHomeGuide(
    private val activity: Activity,
    private val bottomNav: BottomNavigator,
) {

    companion object {
        /** 同层子 View 宽度允许的最大差值(px) */
        private const val WIDTH_TOLERANCE = 20
    }

    /** 深度遍历查找首个 ImageView */
    private fun findFirstImageView(view: View): View? {
        // Pre-order search, so a view that is itself an ImageView is returned before any of its
        // children.
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findFirstImageView(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    /** 深度遍历查找首个 TextView */
    private fun findFirstTextView(view: View): View? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findFirstTextView(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    /** 判断同层子 View 宽度是否基本一致 */
    private fun areChildWidthsUniform(group: ViewGroup): Boolean {
        // A group with zero or one child never counts as uniform.
        if (group.childCount <= 1) return false
        val widths = (0 until group.childCount).map { group.getChildAt(it).width }
        val first = widths.first()
        // Each width is compared with the first child's width, and the difference must be strictly
        // below 20, so [270, 271, 269, 270] passes and [270, 290, ...] fails. A zero width, as
        // before layout, also fails, so every lookup returns null until the children have been
        // measured.
        return widths.all { it > 0 && abs(it - first) < WIDTH_TOLERANCE }
    }

    /** 根据子 View 结构递归定位底部导航组 */
    private fun findNavGroup(group: ViewGroup): ViewGroup? {
        // The group itself is tested before its children, starting with the navigator.
        if (group.childCount == 4 && areChildWidthsUniform(group)) {
            return group
        }
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                val found = findNavGroup(child)
                if (found != null) return found
            }
        }
        return null
    }

    /** 查找自定义底部导航中收藏 Tab 根 View */
    private fun findCollectionTab(): View? {
        val navGroup = findNavGroup(bottomNav) ?: return null
        // This works only while the tab order matches the enum's declaration order. An index past
        // the last child makes getChildAt return null.
        val collectionIndex = HomePageType.COLLECTION.ordinal
        return navGroup.getChildAt(collectionIndex)
    }

    /** 查找收藏 Tab 图标 View(首个 ImageView) */
    private fun findIconView(): View? {
        return findCollectionTab()?.let { findFirstImageView(it) }
    }

    /** 查找收藏 Tab 文字 View(首个 TextView) */
    private fun findLabelView(): View? {
        return findCollectionTab()?.let { findFirstTextView(it) }
    }

    /** 触发收藏 Tab 的新手引导显示 */
    fun showFavGuide() {
        // These are passed as functions, so every call by the service walks the view tree again
        // and sees the current layout.
        MicoFactory.getHomeInitService().tryEnqueueFavHomeGuide(
            activity,
            ::findIconView, { findLabelView() }, ::findCollectionTab, {},
            0f, 0f, -5f, 2f, Color.WHITE, 15f
        )
    }
}
