/*
 * General-purpose extensions for views, lists, LiveData, threading and strings. The item-exposure
 * helpers build on the visibility check. setupItemExposure keeps a scroll listener in a view tag
 * and calls reportVisibleRange after a delay, after the first adapter data change, and whenever
 * scrolling goes idle. reportVisibleRange then applies isMostlyVisible to laid-out items. The
 * threading helpers use isMainThread to either run work at once or hand it to the shared main
 * coroutine scope, and a view tag also carries per-view state for the throttled click listener.
 */
package com.xiaomi.mico.kotlinExt

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.xiaomi.mico.R
import kotlinx.coroutines.launch

/**
 * 判断当前View是否大部分可见
 * @param targetVisibleHeightRatio 当前View高度占总高度的比例
 * @param targetVisibleWidthRatio 当前View宽度占总宽度的比例
 */
fun View.isMostlyVisible(
    targetVisibleHeightRatio: Float = 0.75f,
    targetVisibleWidthRatio: Float = 0.75f
): Boolean {
    // A detached view has no meaningful window position, so it counts as not visible.
    if (!isAttachedToWindow) return false

    val visibleRect = Rect()
    // getGlobalVisibleRect fills the clipped on-screen rect and returns false when no part of the
    // view is visible.
    val isVisible = getGlobalVisibleRect(visibleRect)
    if (!isVisible) return false

    // Example: a 200px-tall view with 160px showing gives 0.8, which passes the 0.75 default.
    val visibleHeightRatio = visibleRect.height().toFloat() / height
    val visibleWidthRatio = visibleRect.width().toFloat() / width

    return visibleHeightRatio >= targetVisibleHeightRatio
            && visibleWidthRatio >= targetVisibleWidthRatio
}

/**
 * dp转px
 */
fun Int.dpToPx(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5 = 28.
    return (this * scale + 0.5f).toInt()
}


/**
 * 获取ViewPager已加载Fragment实例
 */
fun ViewPager.findPageFragment(
    position: Int,
    frgManager: FragmentManager
) = frgManager.findFragmentByTag("android:switcher:$id:$position")


/**
 * 判断当前是否为主线程
 */
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

fun isContextAlive(context: Context?) = when {
    context == null -> false
    // Only an Activity is checked for finishing or destroyed; any other non-null Context counts as
    // alive.
    context is Activity -> !context.isFinishing && !context.isDestroyed
    else -> true
}

/**
 * Runs the block and logs what it throws instead of passing it on.
 */
fun safeRun(block: Runnable) {
    // Only Exception subclasses are caught; an Error thrown by the block still propagates to the
    // caller.
    try {
        block.run()
    } catch (e: Exception) {
        Log.e("CommonExt", "safeRun failed", e)
    }
}

/**
 * null 转为空字符串
 */
fun String?.nullToEmpty() = this ?: ""

/**
 * 监听LiveData，只触发一次
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer removes itself before calling back, so a value set from inside the
            // callback does not trigger it a second time.
            removeObserver(this)

            observer.invoke(value)
        }
    })
}

/**
 * Each exposed position reaches the callback in its own call. Calling this again on the same
 * RecyclerView replaces the previous scroll listener through the tag, but when an adapter is set
 * each call also registers another one-shot adapter observer and posts another delayed report.
 */
fun RecyclerView.setupItemExposure(itemExposeListener: IntCallback) {
    // remove old scroll listener
    (getTag(R.id.setup_item_exposure) as? RecyclerView.OnScrollListener)?.let {
        removeOnScrollListener(it)
    }

    // 数据变化后延迟上报一次
    adapter?.let { listAdapter ->
        listAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                // Unregistering on the first full change notification makes this a one-time
                // report; later data changes are only reported once scrolling stops.
                listAdapter.unregisterAdapterDataObserver(this)

                postDelayed({
                    reportVisibleRange(this@setupItemExposure, itemExposeListener)
                }, 1000)
            }
        })
    }

    // create scroll listener
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 滚动停止后重新上报新曝光item
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleRange(this@setupItemExposure, itemExposeListener)
            }
        }
    }

    // attach scroll listener
    addOnScrollListener(scrollListener)
    // Keeping the listener in a tag lets the next call find and remove it.
    setTag(R.id.setup_item_exposure, scrollListener)

    // 延迟上报当前可见item
    postDelayed({
        reportVisibleRange(this, itemExposeListener)
    }, 1000)

}

/**
 * 上报可见item位置范围
 * @param reportListener 上报方法
 *
 * 由于列表滚动停止后可能未刷新界面，所以遍历item位置分别判断是否可见
 * 此方法只上报一个范围
 */
private fun reportVisibleRange(
    view: RecyclerView, reportListener: IntCallback
) {
    val layout = view.layoutManager ?: return
    val itemCount = layout.itemCount
    if (itemCount == 0) return

    var firstVisiblePosition = -1
    // Scans from the top for the first position whose view is laid out and at least 75% visible;
    // positions without a view are skipped.
    for (i in 0 until itemCount) {
        val visible = layout.findViewByPosition(i)?.isMostlyVisible()
        if (visible == true) {
            firstVisiblePosition = i;  break
        }
    }

    var lastVisiblePosition = -1
    // Scans backwards from the end for the last such position.
    for (i in itemCount downTo 0) {
        val visible = layout.findViewByPosition(i)?.isMostlyVisible()
        if (visible == true) {
            lastVisiblePosition = i; break
        }
    }

    // When no item qualifies, firstVisiblePosition stays -1 and nothing is reported. Otherwise
    // every position in between is reported without checking the middle ones, e.g. first 3 and
    // last 7 gives five calls for 3 through 7.
    if (firstVisiblePosition in 0..lastVisiblePosition) {
        for (position in firstVisiblePosition..lastVisiblePosition) {
            reportListener.accept(position)
        }
    }

}

/**
 * 执行主线程Runnable
 */
fun runOnMainThread(runnable: Runnable) {
    // On the main thread the runnable runs synchronously; from other threads it is queued on the
    // shared main scope and runs later, so callers cannot rely on it having finished.
    if (isMainThread()) {
        runnable.run()
    } else {
        CoroutineScopes.INSTANCE.mainScope.launch {
            runnable.run()
        }
    }
}

/**
 * 安全设置LiveData值
 */
fun <T> MutableLiveData<T>.safeSetValue(value: T) {
    // setValue may only be called on the main thread, so values set from other threads are
    // delivered through a main-scope coroutine.
    if (isMainThread()) {
        this.value = value
    } else {
        CoroutineScopes.INSTANCE.mainScope.launch {
            this@safeSetValue.value = value
        }
    }
}

/**
 * 值变化后才更新
 */
fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    // Equality uses equals, so an equal but distinct object does not notify observers; like
    // setValue, this must run on the main thread.
    if (this.value != value) {
        this.value = value
    }
}

/**
 * 滑动一个View进入屏幕
 */
fun View.slideInView() {
    visibility = View.VISIBLE
    // Waiting for the pre-draw pass ensures height is measured before it is used as the starting
    // offset.
    OneShotPreDrawListener.add(this, Runnable {
        translationY = height.toFloat() // Start offset by its own height

        animate().translationY(0f) // Move it to its final place
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
    })
}

/**
 * 防止快速点击的 OnClickListener 扩展
 * @param interval 防抖动间隔（毫秒），默认1000ms
 * @param onClickListener 点击事件回调，在非快速点击时执行
 */
fun View.setThrottledClickListener(
    interval: Long = 1000L,
    onClickListener: View.OnClickListener
) {
    setOnClickListener {
        // The last accepted click time lives in a view tag; with no tag it is 0, so the first
        // click always passes.
        val lastClickTime = getTag(R.id.last_click_time) as? Long ?: 0L
        val currentTime = System.currentTimeMillis()
        
        if (currentTime - lastClickTime >= interval) {
            // Only accepted clicks update the timestamp: with a 1000ms interval, clicks at 0, 500
            // and 1000 ms run the listener at 0 and 1000.
            setTag(R.id.last_click_time, currentTime)
            onClickListener.onClick(it)
        }
    }
}

/**
 * 删除字符串结尾的斜杠
 */
fun String.trimTrailingSlash(): String {
    return if (this.endsWith("/")) {
        // Only one slash is removed, so "a//" becomes "a/".
        this.substring(0, this.length - 1)
    } else {
        this
    }
}

/**
 * 删除字符串开头的斜杠
 */
fun String.trimLeadingSlash(): String {
    return if (this.startsWith("/")) {
        // Likewise only a single leading slash is removed.
        this.substring(1, this.length)
    } else {
        this
    }
}
