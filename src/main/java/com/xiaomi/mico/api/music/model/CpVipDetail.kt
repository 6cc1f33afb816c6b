/*
 * One membership entry of a given type, with an Int isVip flag and vipEndTime.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class CpVipDetail(
    val type : String,
    val isVip: Int,
    val vipEndTime: Long
)
