/*
 * Groups an optional ImportCard and an optional cpManagePage string list, both null by default.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class ThirdPartyCpConfig(
    val importCard: ImportCard? = null,
    val cpManagePage: List<String>? = null
)
