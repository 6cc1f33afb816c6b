/*
 * Extensions for View, ImageView and TextView: a press-style scale pulse, a wider touch area
 * through the parent's TouchDelegate, visibility shortcuts, a time-based click debounce, drawable
 * tinting, and setters that skip the write when the value already matches. JvmName makes these
 * static methods of ViewExt for Java callers.
 */
@file:JvmName("ViewExt")

package com.xiaomi.mico.utils

import android.text.TextUtils
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import theme.DialogUtils

fun View.animateScale(
    scale: Float = 0.8f,
    duration: Long = 300
) {

    // Cancelling and resetting to full size makes every call start from scale 1, so rapid calls
    // don't stack shrinks.
    animate().cancel()

    scaleX = 1f
    scaleY = 1f

    val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)

    // Each half takes duration / 2, so the default 300 ms gives 150 ms down and 150 ms back.
    animate()
        .scaleX(scale)
        .scaleY(scale)
        .setDuration(duration / 2)
        .setInterpolator(interpolator)
        .withEndAction {
            restoreScale(duration, interpolator)
        }
        .start()
}

private fun View.restoreScale(
    duration: Long,
    interpolator: PathInterpolator
) {

    animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(duration / 2)
        .setInterpolator(interpolator)
        .start()
}

/**
 * 扩展 View 的点击区域
 * @param extraSizeDp 向外扩展的 dp 数量
 */
fun View.expandTouchArea(extraSizeDp: Int) {
    val density = resources.displayMetrics.density
    // For example, 8 dp at density 2.75 gives 22 px on each side.
    val extraSizePx = (extraSizeDp * density).toInt()

    // Posting waits until after layout, so the hit rect holds real bounds.
    post {
        val rect = Rect()
        this.getHitRect(rect)

        // 左、上、右、下四个方向各扩展
        rect.inset(-extraSizePx, -extraSizePx)

        val parentView = parent as? View
        // A parent holds a single TouchDelegate, so calling this on a second child of the same
        // parent replaces the first one.
        parentView?.touchDelegate = TouchDelegate(rect, this)
    }
}


/**
 * View 的扩展函数：隐藏当前 View（设置 visibility 为 GONE）
 */
fun View.hide() {
    this.visibility = View.GONE
}

/**
 * View 的扩展函数：显示当前 View（设置 visibility 为 VISIBLE）
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * 为 View 设置带防抖动（debounce）功能的点击监听器。
 *
 * 防抖逻辑的作用：在 [intervalMillis] 时间间隔内，只响应第一次点击，
 * 后续点击将被忽略，从而防止用户快速重复点击引起的事件重复执行问题。
 *
 * @param intervalMillis 防抖动的最小间隔时间，默认 500 毫秒。
 *                       在该时间间隔内的重复点击将被忽略。
 * @param onClick        点击事件触发后的回调函数。
 *                       - 参数：被点击的 View。
 *                       - 返回值：无（Unit）。
 */
fun View.setDebouncedClickListener(
    intervalMillis: Long = 500L,
    onClick: (View) -> Unit
) {
    // The closure keeps this per listener; starting at 0 lets the first click through.
    var lastClickTime = 0L  // 记录上次有效点击的时间戳

    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()  // 当前时间戳

        // 判断当前点击与上次有效点击的时间差是否超过防抖间隔
        // 只有满足条件才执行点击回调
        if (currentTime - lastClickTime >= intervalMillis) {
            lastClickTime = currentTime  // 更新上次点击时间为当前时间
            onClick(view)  // 执行点击回调
        }
    }
}

/**
 * 设置视图可见性
 */
fun View.setVisible(visiable: Boolean) {
    visibility = if (visiable) View.VISIBLE else View.GONE
}

fun ImageView?.tintDrawable(
    color: Int
) {
    // Does nothing when the view is null or has no drawable.
    this?.let { iv ->
        iv.drawable?.let { drawable ->
            iv.setImageDrawable(DialogUtils.tint(drawable, color))
        }
    }
}

fun View.setHorizontalPadding(padding: Int) {
    // Skipping equal values avoids a needless relayout.
    if (paddingStart != padding || paddingEnd != padding) {
        setPaddingRelative(
            padding,
            paddingTop,
            padding,
            paddingBottom
        )
    }
}

fun View.setLayoutSize(width: Int, height: Int) {
    // A view without layout params, such as one not yet added to a parent, is left unchanged.
    val lp = layoutParams ?: return
    if (lp.width == width && lp.height == height) return
    lp.width = width
    lp.height = height
    // Assigning layoutParams again requests a layout; changing lp alone would not.
    layoutParams = lp
}

fun TextView.setTextIfChanged(text: CharSequence?): Boolean {
    // Null becomes empty text, so null and "" count as equal; the result tells whether the text
    // changed.
    val value = text ?: ""
    if (TextUtils.equals(this.text, value)) return false
    this.text = value
    return true
}

fun TextView.setTextColorIfChanged(color: Int) {
    if (currentTextColor == color) return
    setTextColor(color)
}
