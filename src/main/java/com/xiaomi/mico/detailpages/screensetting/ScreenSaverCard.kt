/*
 * One selectable screen-saver tile: a key, optional name and preview resource ids, and an optional
 * resource.
 */
package com.xiaomi.mico.detailpages.screensetting

import com.xiaomi.mico.detailpages.model.ScreenSaverResourceItem

data class ScreenSaverCard(
    val key: String,
    val nameRes: Int = 0,
    val previewRes: Int = 0,
    val resource: ScreenSaverResourceItem? = null
)
