/*
 * Holds the optional images of one display item: a poster, a background and six corner slots. Gson
 * fills it from JSON, and any slot without a key stays null.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Images(
    val poster: Image? = null,
    @SerializedName(value = "center_corner",alternate = ["centerCorner"]) val centerCorner: Image? = null,
    @SerializedName(value = "left_top_corner",alternate = ["leftTopCorner"]) val leftTopCorner: Image? = null,
    @SerializedName(value = "right_top_corner",alternate = ["rightTopCorner"])  val rightTopCorner: Image? = null,
    @SerializedName(value = "left_bottom_corner",alternate = ["leftBottomCorner"])  val leftBottomCorner: Image? = null,
    @SerializedName(value = "right_bottom_corner",alternate = ["rightBottomCorner"]) val rightBottomCorner: Image? = null,
    @SerializedName(value = "left_below_corner",alternate = ["leftBelowCorner"]) val leftBelowCorner: Image? = null,
    @SerializedName("background") val background: Image? = null
)
