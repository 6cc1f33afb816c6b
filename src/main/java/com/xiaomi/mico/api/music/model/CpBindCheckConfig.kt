/*
 * Holds bind-check settings as strings, each defaulting to "" when not supplied.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class CpBindCheckConfig(
    val productCode: String = "",
    val route: String = "",
    val checkTime: String = "",
    val checkCpList: String = "",
    val relation: String = ""
)
