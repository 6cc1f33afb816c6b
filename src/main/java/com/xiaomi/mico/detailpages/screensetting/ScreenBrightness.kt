/*
 * Holds the screen brightness level, and @Keep stops shrinking from renaming its fields.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep

@Keep
data class ScreenBrightness(
    val level: Int = 128// default is 128
)
