/*
 * Two optional string lists, music and audio, each null when not given.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class ImportCard(
    val music: List<String>? = null,
    val audio: List<String>? = null,
)
