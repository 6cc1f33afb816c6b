/*
 * Models hourly chime state, with start and end hours taken from the ends of the hour list.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class HourlyChimeResponse(
    val status: String = "OFF",
    val chime_hourly: List<Int>? = null,
) {
    fun isEnabled(): Boolean = status == "ON"
    /**
     * A null or empty list falls back to 8; [7, 9, 21] yields 7 to 21.
     */
    fun getStartHour(): Int = chime_hourly?.firstOrNull() ?: 8
    fun getEndHour(): Int = chime_hourly?.lastOrNull() ?: 22
}
