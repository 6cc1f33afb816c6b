/*
 * Wraps the list of available music visual styles, which is null when absent.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep

@Keep
data class ScreenMusicVisualStyles(
    val styles: List<ScreenMusicVisualStyleItem>? = null
)
