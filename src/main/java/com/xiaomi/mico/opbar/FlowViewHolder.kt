package com.xiaomi.mico.opbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb

/** The colours of an operation card drawn with views (MineOpFragmentView), as colour ints. */
internal object FlowViewHolder {
    /** Sub text and chevron: black at half alpha, as on the Compose card. */
    private val DEFAULT = Color.Black.copy(0.5f)

    /** Price, its "¥" and its unit use the card's main text colour, black when the server gives none. */
    fun priceColor(model: MineOpModel): Int = model.mainTextColor.orElse(Color.Black)

    fun tagTextColor(model: MineOpModel): Int = model.tagTextColor.orElse(Color.White)

    fun tagBackgroundColor(model: MineOpModel): Int = model.tagBgColor.orElse(Color.Transparent)

    fun defaultColor(): Int = DEFAULT.toArgb()

    private fun Color.orElse(fallback: Color): Int = (if (isSpecified) this else fallback).toArgb()
}
