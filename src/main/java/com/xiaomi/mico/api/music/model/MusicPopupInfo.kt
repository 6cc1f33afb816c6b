/*
 * Content of a popup for one cpCode: picture, text, and a button with its target; no field may be
 * null.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class MusicPopupInfo(
    val cpCode: String,
    val pictureUrl: String, // 图片地址
    val mainText: String,// 文本
    val btnText: String,// 按钮
    val btnTarget: String // 跳转地址
)
