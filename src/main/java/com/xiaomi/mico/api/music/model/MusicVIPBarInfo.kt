/*
 * Content of a VIP bar for one cpCode: icon, text, and a button with its target; no field may be
 * null.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class MusicVIPBarInfo(
    val cpCode: String,
    val iconUrl: String, // 图标
    val mainText: String,// 文本
    val btnText: String,// 按钮
    val btnTarget: String // 跳转地址
)
