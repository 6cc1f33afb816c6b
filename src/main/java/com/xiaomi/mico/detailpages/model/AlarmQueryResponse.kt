/*
 * Holds alarm and timer lists from a query, and either may be null.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class AlarmQueryResponse(
    val alarm: List<AlarmItem>? = null,
    val timer: List<AlarmItem>? = null,
)
