/*
 * Holds a check result that defaults to needPopup false and a null targetCp.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class MusicSourceCheckResult(
    val needPopup: Boolean = false,
    val targetCp: String? = null
)
