/*
 * dpToPx multiplies by display density and adds 0.5 before truncating; 8 at density 2.75 gives 22.
 * throttleClick drops clicks that come within timeInterval of the last accepted click.
 */
package com.xiaomi.mico.device.detail.widget

import android.content.Context
import android.view.View
import com.xiaomi.mico.device.detail.AppResources

/**
 * dp转px
 */
fun Int.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * 防抖点击事件
 * @param timeInterval 防抖时间间隔，默认1000ms
 * @param onClickListener 点击回调
 */
fun View.throttleClick(timeInterval: Long = 1000L, onClickListener: View.OnClickListener) {
    setOnClickListener { v ->
        val lastClickTimeTag = AppResources.Id.throttle_click_tag
        // 获取上次点击时间，默认为0
        val lastClickTime = (getTag(lastClickTimeTag) as? Long) ?: 0L
        val currentTime = System.currentTimeMillis()
        // 如果距离上次点击时间大于防抖间隔，才执行点击事件
        if (currentTime - lastClickTime >= timeInterval) {
            // The time is stored in a view tag, so each view keeps its own throttle.
            setTag(lastClickTimeTag, currentTime)
            onClickListener.onClick(v)
        }
    }
}
