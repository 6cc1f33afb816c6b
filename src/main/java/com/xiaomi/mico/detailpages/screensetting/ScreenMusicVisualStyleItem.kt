/*
 * One selectable music visual style, with a nullable id and display name.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep

@Keep
data class ScreenMusicVisualStyleItem(
    val id: String? = null,
    val name: String? = null
)
