/*
 * Holds an hour and a minute read by Gson, both defaulting to zero, with no range check.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WallClockTime(
    @SerializedName("hour")
    val hour: Int = 0,
    @SerializedName("minute")
    val minute: Int = 0
)
