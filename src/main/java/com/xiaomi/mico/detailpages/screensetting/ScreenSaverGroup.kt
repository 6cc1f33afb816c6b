/*
 * Groups cards under a heading, given as a resource id or a literal title.
 */
package com.xiaomi.mico.detailpages.screensetting

data class ScreenSaverGroup(
    val titleRes: Int = 0,
    val title: String = "",
    val cards: List<ScreenSaverCard>
)
