/*
 * Holds a rank's title and subtitle, each empty when absent.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep

@Keep
data class RankInfo(
    val title: String = "",
    val subTitle: String = ""
)
