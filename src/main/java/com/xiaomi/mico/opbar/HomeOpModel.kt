/*
 * Holds one home operation bar entry as raw strings and derives display values from them. Both
 * text colors are parsed by ColorParser on every read, and the bar shows only when display is
 * exactly "1".
 */
package com.xiaomi.mico.opbar

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

@Keep
data class HomeOpModel(
    private val display: String = "0",
    val pcode: String? = null,
    val icon: String? = null,
    val head_text: String = "",
    private val head_text_rgb: String? = null,
    val tail_text: String = "",
    val tail_text_rgb: String? = null,
    val bar_bottom: String? = null,
    val btn_text: String = "",
    val btn_bottom: String? = null,
    val target: String? = null,
    val bar_code: String? = null,
) {
    val headTextColor: Color
        get() = ColorParser.parseColor(head_text_rgb)

    val tailTextColor: Color
        get() = ColorParser.parseColor(tail_text_rgb)

    val isShow: Boolean
        get() = display == "1"

    companion object {
        /**
         * A single shared all-default instance, so it is hidden because display defaults to "0".
         */
        private val EMPTY = HomeOpModel()
        val empty get() = EMPTY
    }
}
