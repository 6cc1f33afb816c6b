/*
 * Adds per-tab control of the selection animation to a bottom navigator. On a down event, the
 * touched tab index is found from screen bounds. The event is then passed to the base class, and
 * if the caller's callback accepts that index, the tab is selected again through a reflective call
 * that takes false.
 */
package com.xiaomi.mico.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xiaomi.mico.widget.LtrBottomNavigator
import miuix.bottomnavigation.BottomNavigator

internal class HomeBottomNavigator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LtrBottomNavigator(context, attrs, defStyleAttr) {

    companion object {
        private const val COLOR_MODE_LIGHT = 0
        private const val COLOR_MODE_DARK = 2
    }

    /**
     * 返回 true 表示当前触摸的 Tab 禁用选中动画
     */
    var shouldDisableSelectionAnimation: ((Int) -> Boolean)? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is hit-tested; -1 for any other action skips the check below.
        val index = if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            findTouchedItemIndex(event)
        } else {
            -1
        }
        // The base class handles the touch first, so the reflective selection afterwards replaces
        // the selection it started.
        val handled = super.dispatchTouchEvent(event)
        if (index >= 0) {
            // With no callback set, the result is false and nothing changes.
            val shouldDisable = shouldDisableSelectionAnimation?.invoke(index) == true
            if (shouldDisable) {
                selectItemReflectively(index)
            }
        }
        return handled
    }

    private fun findTouchedItemIndex(event: MotionEvent): Int {
        var i = 0
        while (true) {
            // Scanning stops at the first index for which getItemView returns null; -1 means no
            // item was hit.
            val itemView = getItemView(i) ?: return -1
            if (isTouchInView(event, itemView)) return i
            i++
        }
    }

    private fun isTouchInView(event: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        // rawX and rawY are screen coordinates, so the view is placed on screen too. Edges are
        // inclusive, so a touch on a shared border matches the lower index.
        view.getLocationOnScreen(location)
        val left = location[0].toFloat()
        val top = location[1].toFloat()
        val right = left + view.width
        val bottom = top + view.height
        return event.rawX >= left &&
            event.rawX <= right &&
            event.rawY >= top &&
            event.rawY <= bottom
    }

    /** 反射调用「不带动画」的选中项方法来取消选中动画 */
    private fun selectItemReflectively(index: Int) {
        // Any failure, such as the method not being found, is swallowed and the selection already
        // made stays as it is.
        runCatching {
            val method = BottomNavigator::class.java
                .getDeclaredMethod("U", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(this, index, false)
        }
    }

    fun setDarkMode(isDark: Boolean) {
        // Dark maps to mode 2 and light to mode 0.
        setColorMode(if (isDark) COLOR_MODE_DARK else COLOR_MODE_LIGHT)
    }

    fun setSelectedItem(index: Int, useAnimation: Boolean) {
        // Plain selection comes first, and the reflective call follows only when animation is off.
        super.setSelectedItem(index)
        if (!useAnimation) {
            selectItemReflectively(index)
        }
    }
}
