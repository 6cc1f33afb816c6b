/*
 * Holds time_limit as an integer, which is 0 when it is not supplied.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ChildTimeLimitResponse(
    val time_limit: Int = 0,
)
