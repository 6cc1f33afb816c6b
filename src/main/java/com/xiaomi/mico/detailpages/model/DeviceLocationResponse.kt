/*
 * Location response whose displayAddress joins the non-blank city, district and name with single
 * spaces, giving an empty string when all are blank.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class DeviceLocationResponse(
    val city: String? = null,
    val district: String? = null,
    val name: String? = null,
) {
    val displayAddress: String
        get() = listOf(city, district, name)
            .filterNot(String?::isNullOrBlank)
            .joinToString(" ")
            .ifBlank { "" }
}
