/*
 * Screen-saver theme that groups its resource items under a theme code and name.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ScreenSaverThemeItem(
    val themeCode: String? = null,
    val name: String? = null,
    val resources: List<ScreenSaverResourceItem>? = null,
)
