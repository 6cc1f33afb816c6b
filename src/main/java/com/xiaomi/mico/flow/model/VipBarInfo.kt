/*
 * Holds a bar description read by Gson from snake_case JSON keys, with constructor defaults for
 * every field. Color fields stay raw strings and become ARGB ints only when the color getters are
 * read, parsed again on each read. Visibility comes from the display flag, and one shared
 * all-defaults instance serves as the empty value.
 */
package com.xiaomi.mico.flow.model

import android.graphics.Color
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and field names from being stripped or renamed by code shrinking, since Gson
 * matches them by reflection.
 */
@Keep
data class VipBarInfo(private val display: String = "0",
                      @SerializedName("product_code")
                      val pCode: String? = null,
                      val icon: String? = null,
                      @SerializedName("head_text") val headText: String = "",
                      @SerializedName("head_text_rgb") private val headTextRGB: String? = null,
                      @SerializedName("tail_text") val tailText: String = "",
                      @SerializedName("tail_text_rgb") val tailTextRGB: String? = null,
                      @SerializedName("bar_bottom")
                      val barBottom: String? = null,
                      @SerializedName("btn_text") val btnText: String = "",
                      @SerializedName("btn_bottom")
                      val btnBottom: String? = null,
                      val target: String? = null,
                      @SerializedName("bar_code")
                      val barCode: String? = null,
                      @SerializedName("tab_code")
                      val tabCode: String = ""
) {
    companion object {
        /**
         * Built from defaults only, so display is "0" and isShow is false; the class is immutable,
         * so handing out one instance repeatedly shares no changing state.
         */
        private val EMPTY = VipBarInfo()
        val empty get() = EMPTY

    }

    // Blank or unparsable colors fall back to transparent
    private fun parseColorOrTransparent(color: String?): Int {
        if (color.isNullOrBlank()) {
            return Color.TRANSPARENT
        }
        return try {
            // For example "#FF0000" gives opaque red, while a malformed value such as "#12" throws
            // and lands in the catch.
            Color.parseColor(color)
        } catch (ignore: Throwable) {
            Color.TRANSPARENT
        }
    }

    val headTextColor get() = parseColorOrTransparent(headTextRGB)
    val tailTextColor get() = parseColorOrTransparent(tailTextRGB)

    /**
     * Only the exact string "1" shows the bar; "true", " 1" or the default "0" all hide it.
     */
    val isShow get() = display == "1"

}
