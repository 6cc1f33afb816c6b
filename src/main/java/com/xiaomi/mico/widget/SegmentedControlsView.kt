/*
 * A segmented control built on SecondarySegmentTabBar: setOptions keeps the option list and turns
 * each entry into a text-only tab, and a tab's select reports its index and the current text for
 * that index to the single registered listener.
 */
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
        // Stored first, since tabs read this field when selected rather than keeping their own
        // copy of the list.
        this.options = options
        v0()
        if (options.isEmpty()) return
        options.forEachIndexed { i, text ->
            val tab = createTab(i, text)
            // The flag passed to r0 is true only for the first entry.
            r0(tab, i == 0)
        }
    }

    fun setSelectedIndex(index: Int) {
        s0(index)
    }

    private fun createTab(index: Int, text: String): ActionBar.Tab {
        return object : ActionBar.Tab() {
            /**
             * Only this title changes on setText; select still reports the text from options, not
             * this title.
             */
            private var title: CharSequence = text
            private var tag: Any? = null

            override fun getContentDescription(): CharSequence = ""

            override fun getCustomView(): View? = null

            override fun getIcon(): Drawable? = null

            override fun getText(): CharSequence = title

            override fun select() {
                // The list is read at selection time, so after setOptions replaces it, a tab with
                // index 2 does nothing when the new list has only two entries; with no listener
                // set, nothing happens.
                val opts = options
                if (index !in opts.indices) return
                onOptionSelectedListener?.invoke(index, opts[index])
            }

            override fun getPosition(): Int = index

            override fun setText(text: CharSequence?): ActionBar.Tab = apply { title = text ?: "" }

            override fun setText(resId: Int): ActionBar.Tab = setText(context.getText(resId))

            override fun getTag(): Any? = tag

            override fun setTag(obj: Any?): ActionBar.Tab = apply { tag = obj }

            // The segments show only their text: icons, custom views, descriptions and tab
            // listeners are not kept.
            override fun setIcon(icon: Drawable?): ActionBar.Tab = this

            override fun setIcon(resId: Int): ActionBar.Tab = this

            override fun setCustomView(view: View?): ActionBar.Tab = this

            override fun setCustomView(layoutResId: Int): ActionBar.Tab = this

            override fun setTabListener(listener: ActionBar.TabListener?): ActionBar.Tab = this

            override fun setContentDescription(resId: Int): ActionBar.Tab = this

            override fun setContentDescription(contentDesc: CharSequence?): ActionBar.Tab = this
        }
    }
}
