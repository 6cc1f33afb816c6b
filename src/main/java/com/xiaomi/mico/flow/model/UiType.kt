/*
 * Describes how a flow section is laid out: name, column and row counts, focus mode, aspect ratio
 * and item position, read from JSON.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * columns is a Float, so it can hold fractional counts. focusEnum and unitary are var and can
 * change after parsing.
 */
@Keep
data class UiType(
    val name: String = "",
    val columns: Float = 0.0f,
    val rows: Int = 0,
    @SerializedName(value = "focus_enum")  var focusEnum: Int = 0,
    val ratio: Float = 0.0f,
    var unitary: Boolean = false,
    @SerializedName(value = "pos",alternate = ["displayItemPos"]) val displayItemPos: DisplayItemPosition = DisplayItemPosition()
)
