package com.xiaomi.mico.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import miuix.appcompat.app.ActionBar

/**
 * The action bar set-ups the pages ask for by name: title, back action, end actions and the colour
 * of the title and up arrow. Each does nothing on a null bar.
 */
object ActionBarUtils {

    @JvmStatic
    fun setTitle(actionBar: ActionBar?, title: CharSequence?) {
        actionBar?.setTitle(title)
    }

    @JvmStatic
    fun setTitle(actionBar: ActionBar?, titleRes: Int) {
        actionBar.setTitleRes(titleRes)
    }

    /** The up arrow runs [onBack]. */
    @JvmStatic
    fun setBackAction(actionBar: ActionBar?, onBack: () -> Unit) {
        actionBar.setUpClickListener(onBack)
    }

    @JvmStatic
    fun addActionIcon(actionBar: ActionBar?, iconRes: Int, onClick: (View) -> Unit) {
        actionBar.addIconAction(iconRes, onClick)
    }

    @JvmStatic
    fun addTextAction(actionBar: ActionBar?, text: String, colorRes: Int, onClick: (View) -> Unit): TextView? =
        actionBar.addTextAction(text, colorRes, onClick)

    /** Colours the current title (a colour value, not a resource). */
    @JvmStatic
    fun setTitleColor(actionBar: ActionBar?, color: Int) {
        val title = actionBar?.title ?: return
        val spannable = SpannableString(title)
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        actionBar.setTitle(spannable)
    }

    /** Sets the title, coloured with a colour resource. */
    @JvmStatic
    fun setTitleAndColor(actionBar: ActionBar?, title: String?, colorRes: Int) {
        actionBar.setColoredTitle(title, colorRes)
    }

    /** Colours the title and the up arrow. */
    @JvmStatic
    fun setContentColor(actionBar: ActionBar?, color: Int) {
        setTitleColor(actionBar, color)
        actionBar.tintUpIcon(color)
    }
}
