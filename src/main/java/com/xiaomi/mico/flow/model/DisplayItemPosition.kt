/*
 * Grid placement whose spans clamp non-positive sizes to one, e.g. w = 0 gives columnSpan 1.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep

@Keep
data class DisplayItemPosition(
    private val h: Int=1,
    private val w: Int=1,
    private val x: Int=0,
    private val y: Int=0
) {
    val columnSpan: Int
        get() = if (w <= 0) 1 else w

    val rowSpan: Int
        get() = if (h <= 0) 1 else h
}
