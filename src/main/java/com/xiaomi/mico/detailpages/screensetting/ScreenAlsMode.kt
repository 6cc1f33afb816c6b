/*
 * Holds a screen mode name, read by Gson from the JSON key mode_name.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScreenAlsMode(
    @SerializedName("mode_name") val modeName: String? = null
)
