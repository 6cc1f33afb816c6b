package com.xiaomi.mico.detailpages.reminder

import kotlin.math.max

/**
 * The scale that makes a video fill its view while keeping its aspect ratio (the overflow is
 * cropped). A texture view stretches the video to the view's size, so each factor is relative to
 * that stretched frame.
 */
internal object CenterCropTransformCalculator {
    data class Scale(val scaleX: Float, val scaleY: Float)

    fun computeScale(viewWidth: Int, viewHeight: Int, videoWidth: Int, videoHeight: Int): Scale {
        val fill = max(viewWidth.toFloat() / videoWidth, viewHeight.toFloat() / videoHeight)
        return Scale(videoWidth * fill / viewWidth, videoHeight * fill / viewHeight)
    }
}
