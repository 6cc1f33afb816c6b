/*
 * Holds the selected music visual style as a nullable string, kept from shrinking.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep

@Keep
data class ScreenMusicVisual(
    val style: String? = null
)
