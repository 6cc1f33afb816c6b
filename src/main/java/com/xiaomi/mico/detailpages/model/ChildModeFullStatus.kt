/*
 * Pairs a child-mode flag with an optional eye-protection status, read from the JSON keys named
 * here.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChildModeFullStatus(
    @SerializedName("isChildMode")
    val isChildMode: Boolean = false,
    @SerializedName("eyeProtection")
    val eyeProtection: EyeProtectionStatus? = null,
)
