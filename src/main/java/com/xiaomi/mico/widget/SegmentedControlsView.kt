package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.ActionBar
import miuix.appcompat.internal.app.widget.SecondarySegmentTabBar

class SegmentedControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SecondarySegmentTabBar(context, attrs, defStyleAttr) {

    private var options: List<String> = emptyList()
    private var onOptionSelectedListener: ((Int, String) -> Unit)? = null

    fun setOnOptionSelectedListener(listener: (Int, String) -> Unit) {
        onOptionSelectedListener = listener
    }

    fun setOptions(options: List<String>) {
        // The list is stored before tabs are rebuilt, so tab callbacks read the current options.
        this.options = options
        v0()
        // An empty list leaves the bar with no tabs.
        if (options.isEmpty()) return
        options.forEachIndexed { i, text ->
            val tab = createTab(i, text)
            // Only the first tab is passed true.
            r0(tab, i == 0)
        }
    }

    fun setSelectedIndex(index: Int) {
        s0(index)
    }

    private fun createTab(index: Int, text: String): ActionBar.b_2 {
        return object : ActionBar.b_2() {
            private var title: CharSequence = text

            override fun a(): CharSequence = ""

            override fun b(): View? = null

            override fun c(): Drawable? = null

            override fun d(): CharSequence = title

            override fun e() {
                // A tab keeps its index, not the list. If the options were replaced by a shorter
                // list, the range check stops an old tab from reading past the end.
                val opts = options
                if (index !in opts.indices) return
                onOptionSelectedListener?.invoke(index, opts[index])
            }
        }
    }
}
