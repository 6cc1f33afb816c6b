/*
 * Screen-saver resource entry for Gson; the JSON key preview_url fills previewUrl, and the other
 * fields use their own names.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScreenSaverResourceItem(
    val id: Long = 0L,
    val resourceCode: String? = null,
    val name: String? = null,
    val updatedAt: Long = 0L,
    @SerializedName("preview_url")
    val previewUrl: String? = null,
)
