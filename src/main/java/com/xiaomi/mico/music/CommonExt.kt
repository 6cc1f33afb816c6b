/*
 * Stateless helpers for view visibility, span coloring, unit conversion, coroutine launching and
 * LiveData writes, with no state shared between them. Only the coroutine and LiveData helpers
 * depend on something outside this file: AppCoroutineScope.instance supplies the default exception
 * handler and the main scope.
 */
package com.xiaomi.mico.music

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Returns true only when the view is attached, shows some area on screen and at least the given
 * fraction of both its height and width is visible. For example, a 200px-tall view with 140px
 * showing gives 0.7, which is below the default 0.75, so the result is false.
 */
fun View.isViewSufficientlyVisible(widthThreshold: Float = 0.75f, heightThreshold: Float = 0.75f): Boolean {
    if (!isAttachedToWindow) {
        return false
    }

    val visibleRect = Rect()

    // 获取视图在屏幕上的可见区域
    if (!getGlobalVisibleRect(visibleRect)) {
        return false
    }

    // 计算占总高度的比例
    val visibleHeightRatio = visibleRect.height().toFloat() / this.height

    // 计算占总宽度的比例
    val visibleWidthRatio = visibleRect.width().toFloat() / this.width

    if (!(visibleHeightRatio >= heightThreshold && visibleWidthRatio >= widthThreshold)) {
        return false
    }

    return true
}

/**
 * The visibility is written only when it differs, which avoids redundant setVisibility calls; a
 * null view is ignored.
 */
fun setVisibilityIfChanged(view: View?, newVisibility: Int) {
    if (view != null && newVisibility != view.visibility) {
        view.visibility = newVisibility
    }
}

/**
 * The extension compiles to a static method with the same (View, int) signature as the top-level
 * function, so it needs a distinct JVM name to avoid a clash.
 */
@JvmName("setThisVisibilityIfChanged")
fun View.setVisibilityIfChanged(newVisibility: Int) = setVisibilityIfChanged(this, newVisibility)

/**
 * The range is clamped instead of throwing: start is limited to 0..length-1 and end to
 * start..length. For example, on "hello" a start of -3 and an end of 99 become 0 and 5, which
 * colors the whole string.
 */
fun String.createColoredSpan(start: Int, end: Int, @ColorInt color: Int): SpannableString {
    var startIndex = start
    var endIndex = end
    if (startIndex < 0) {
        startIndex = 0
    } else if (startIndex > this.length - 1) {
        // For an empty string this gives 0, so start never goes negative.
        startIndex = maxOf(this.length - 1, 0)
    }
    if (endIndex < startIndex) {
        endIndex = startIndex
    }
    if (endIndex > this.length) {
        endIndex = this.length
    }

    val spannableString = SpannableString(this)
    val colorSpan = ForegroundColorSpan(color)
    spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

fun dpToPx(dp: Int, context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 10dp at
    // density 2.75 gives 27.5 + 0.5 = 28.
    return (dp * scale + 0.5f).toInt()
}

fun CoroutineScope.launchOn(
    exceptionHandler: CoroutineExceptionHandler = AppCoroutineScope.instance.handler,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The handler is added last, and CoroutineContext.plus keeps the right-hand element for a
    // shared key, so it replaces any exception handler already in context.
    return launch(context + exceptionHandler, start, block)
}

fun <T> MutableLiveData<T>.safeSetValue(value: T){
    // On the main looper the value is set at once. From any other thread the write is deferred to
    // a coroutine on AppCoroutineScope's mainScope, so it is not yet visible when this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        AppCoroutineScope.instance.mainScope.launch {
            this@safeSetValue.value = value
        }
    }
}
