/*
 * Carries eye-protection watch limits read from JSON; each @SerializedName pins the JSON key so
 * renaming a property does not change parsing.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EyeProtectionStatus(
    @SerializedName("watchTimeRestricted") val watchTimeRestricted: Boolean = false,
    @SerializedName("watchTimeMaxMinutesEachTime") val watchTimeMaxMinutesEachTime: Int = 1440,
    @SerializedName("watchMaxMinutesEachDay") val watchMaxMinutesEachDay: Int = 1440,
    @SerializedName("forbidWatchVideoStartTime") val forbidWatchVideoStartTime: WallClockTime? = null,
    @SerializedName("forbidWatchVideoEndTime") val forbidWatchVideoEndTime: WallClockTime? = null,
    @SerializedName("workMode") val workMode: Int = 0,
    @SerializedName("antiAddictionType") val antiAddictionType: String? = null
)
