/*
 * Small view and context helpers: a time-based click debounce, a short toast, drawable tinting
 * through DialogUtils and making a view visible.
 */
@file:JvmName("ViewUtilsKt")

package com.xiaomi.mico.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import theme.DialogUtils

fun View.setDebouncedClickListener(debounceMillis: Long = 500L, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // lastClickTime belongs to this listener and moves only on handled clicks: with 500 ms,
        // clicks at 1000, 1300 and 1600 run the first and the last.
        if (currentTime - lastClickTime >= debounceMillis) {
            lastClickTime = currentTime
            onClick(view)
        }
    }
}

fun Context.showToast(messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}

fun tintDrawable(view: ImageView?, tintColor: Int) {
    view?.drawable?.let { drawable ->
        view.setImageDrawable(DialogUtils.tint(drawable, tintColor))
    }
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}
