/*
 * Describes operation bar content for a song; the all-default instance doubles as a shared empty
 * state.
 */
package com.xiaomi.mico.opbar

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

@Keep
data class PlayerOpModel(
    private val display: String = "0",
    val tail_text: String = "",
    val bar_bottom: String? = null,
    val target: String? = null,
    val head_text: String = "",
    val head_text_rgb: String? = null,
    val bar_code: String? = null
) {
    companion object {
        private val EMPTY = PlayerOpModel()
        fun getEmpty(): PlayerOpModel = EMPTY
    }

    val titleColor: Color
        get() = ColorParser.parseColor(head_text_rgb)

    /**
     * Only the exact string "1" shows the bar; the default "0" hides it.
     */
    val isShow: Boolean
        get() = display == "1"
}
