/*
 * Three string settings with defaults; userLevel starts as "1".
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class AppConfigPart1(
    val tvbGroupIds: String = "",
    val clientExpIds: String = "",
    val userLevel: String = "1"
)
