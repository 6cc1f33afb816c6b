/*
 * Splits the padded viewport width evenly across the bands and clamps each column to the given
 * bounds. If the clamped chart overflows the viewport, the content widens beyond it; otherwise the
 * chart is centered.
 */
package com.xiaomi.mico.device.detail.soundeffect

import kotlin.math.max

internal object EqLayoutCalculator {

    fun calculate(
        viewportWidthPx: Float,
        sidePaddingPx: Float,
        minColumnWidthPx: Float,
        maxColumnWidthPx: Float,
        bandCount: Int = EqBandNormalizer.BAND_COUNT,
    ): EqLayout {
        require(bandCount > 0)
        require(minColumnWidthPx > 0f && maxColumnWidthPx >= minColumnWidthPx)

        val horizontalPadding = sidePaddingPx * 2f
        val availableWidth = (viewportWidthPx - horizontalPadding).coerceAtLeast(0f)
        val idealColumnWidth = availableWidth / bandCount
        val columnWidth = idealColumnWidth.coerceIn(minColumnWidthPx, maxColumnWidthPx)
        val chartWidth = columnWidth * bandCount
        // Example: viewport 300, padding 10, bounds 40..60, nine bands: 280/9≈31.1 clamps to 40,
        // chart 360, content 380, inset 10.
        val contentWidth = max(viewportWidthPx, chartWidth + horizontalPadding)
        val leadingInset = if (contentWidth > viewportWidthPx) {
            sidePaddingPx
        } else {
            (viewportWidthPx - chartWidth) / 2f
        }

        return EqLayout(
            columnWidthPx = columnWidth,
            contentWidthPx = contentWidth,
            leadingInsetPx = leadingInset,
        )
    }
}
