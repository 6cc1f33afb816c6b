/*
 * Holds a language name and a vendor name, each defaulting to an empty string.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ToneStatusResponse(
    val language_name: String = "",
    val vendor_name: String = ""
)
