/*
 * Carries optional metadata; more is null when the key is absent.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep

@Keep
data class Meta(
    val more: String? = null
)
