/*
 * Holds the screen idle-mode settings: mode, resource and theme codes, update time, supported
 * themes and a load status. All fields are nullable, and the JSON keys are fixed through
 * @SerializedName.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScreenIdleMode(
    val mode: String? = null,
    @SerializedName("resourceCode")
    val resourceCode: String? = null,
    @SerializedName("themeCode")
    val themeCode: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("supported_themes") val supportedThemes: List<String>? = null,
    @SerializedName("status") val status: Int? = null
) {
    fun isLoadCompleted(): Boolean {
        // The load counts as completed when status is missing or 0. Any other value counts as
        // still loading.
        return status == null || status == 0
    }
}
