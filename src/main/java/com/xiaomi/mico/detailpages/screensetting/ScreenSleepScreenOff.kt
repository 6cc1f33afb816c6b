/*
 * Holds a single enable flag, which is false unless set.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.annotation.Keep

@Keep
data class ScreenSleepScreenOff(val enable: Boolean = false)
