/*
 * Holds an Int state, 0 by default, and pCodeList, an empty ArrayList by default.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class MemberInfo(
    val state: Int = 0,
    val pCodeList: ArrayList<String> = arrayListOf()
)
