/*
 * Holds the pixel sizes that EqLayoutCalculator produces for drawing the equalizer columns.
 */
package com.xiaomi.mico.device.detail.soundeffect

internal data class EqLayout(
    val columnWidthPx: Float,
    val contentWidthPx: Float,
    val leadingInsetPx: Float,
)
