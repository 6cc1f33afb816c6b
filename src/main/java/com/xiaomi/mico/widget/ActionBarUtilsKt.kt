/*
 * Extension helpers for a possibly null miuix ActionBar: each returns at once on a null receiver,
 * then sets the title or its colour, pads or tints views found by id in the bar's view tree, or
 * places a new icon or text view at the bar's end with a debounced click.
 */
@file:JvmName("ActionBarUtilsKt")

package com.xiaomi.mico.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources3.ViewIds
import miuix.appcompat.app.ActionBar

fun ActionBar?.clearSubtitle() {
    this ?: return
    setSubtitle(null)
}

fun ActionBar?.clearTitle() {
    this ?: return
    // The cast picks the CharSequence overload of setTitle so that null clears the title.
    setTitle(null as CharSequence?)
}

fun ActionBar?.setUpClickListener(block: () -> Unit) {
    this ?: return
    // With no view under the up id, no listener is attached; taps within 500 ms of the last
    // handled one are dropped.
    val upView = getActionBarView().findViewById<View>(ViewIds.up) ?: return
    upView.setDebouncedClickListener { block() }
}

fun ActionBar?.setTitleRes(titleRes: Int) {
    this ?: return
    setTitle(titleRes)
}

fun ActionBar?.setTitleText(text: String?) {
    this ?: return
    setTitle(text)
}

fun ActionBar?.setColoredTitle(text: String?, colorRes: Int) {
    this ?: return
    // Null text clears the title instead of building a span.
    if (text == null) {
        setTitle(null as CharSequence?)
        return
    }
    val spannable = SpannableString(text)
    val color = ContextCompat.getColor(getActionBarView().context, colorRes)
    // The span runs from 0 to the text's length, so the whole title takes the colour resolved from
    // colorRes.
    spannable.setSpan(
        ForegroundColorSpan(color),
        0,
        spannable.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    setTitle(spannable)
}

/** Colours the title text (the bar's title view, when it shows one). */
fun ActionBar?.setTitleColor(color: Int) {
    this ?: return
    (getTitleView(0) as? TextView)?.setTextColor(color)
}

fun ActionBar?.setContentPadding(padding: Int) {
    this ?: return
    val container = getActionBarView().findViewById<View>(ViewIds.action_bar_movable_container) ?: return
    container.setPadding(padding, container.paddingTop, container.paddingEnd, container.paddingBottom)
}

fun ActionBar?.addIconAction(iconRes: Int, onClick: ((ImageView) -> Unit)?) {
    this ?: return
    val ctx = getActionBarView().context
    val iv = ImageView(ctx).apply {
        setImageResource(iconRes)
        // onClick runs only when the clicked view is an ImageView, and a null onClick makes clicks
        // do nothing.
        setDebouncedClickListener { view -> if (view is ImageView) onClick?.invoke(view) }
    }
    setEndView(iv)
}

fun ActionBar?.addTextActionRes(textRes: Int, colorRes: Int, onClick: ((View) -> Unit)?): TextView? {
    this ?: return null
    val textStr = getActionBarView().context.getString(textRes)
    return addTextAction(textStr, colorRes, onClick)
}

fun ActionBar?.addTextAction(text: String, colorRes: Int, onClick: ((View) -> Unit)?): TextView? {
    this ?: return null
    val ctx = getActionBarView().context
    val tv = TextView(ctx).apply {
        setTextColor(ContextCompat.getColor(ctx, colorRes))
        setTextSize(13f)
        setText(text)
        setDebouncedClickListener { view -> if (view is TextView) onClick?.invoke(view) }
    }
    setEndView(tv)
    return tv
}

fun ActionBar?.setTitleOnlyRes(titleRes: Int) {
    this ?: return
    // State 0 and a non-resizable bar are set before the title, the same steps setTitleOnly takes
    // for a string.
    setExpandState(0)
    setResizable(false)
    setTitle(titleRes)
}

fun ActionBar?.setTitleOnly(text: String?) {
    this ?: return
    setExpandState(0)
    setResizable(false)
    setTitle(text)
}

fun ActionBar?.tintUpIcon(tintColor: Int) {
    this ?: return
    val upView = getActionBarView().findViewById<View>(ViewIds.up)
    // Accepts an up view that is an ImageView or a FrameLayout whose first child is one; any other
    // or missing view leaves the icon untouched.
    val iv = when (upView) {
        is ImageView -> upView
        is FrameLayout -> upView.getChildAt(0) as? ImageView
        else -> null
    } ?: return
    tintDrawable(iv, tintColor)
}
