/*
 * Holds a provider code, nickname and bind guide text, all required.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class CpBindGuide(
    val cpCode: String,
    val nickName: String,
    val bindGuide: String,
)
