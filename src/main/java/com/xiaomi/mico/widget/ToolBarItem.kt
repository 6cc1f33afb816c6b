/*
 * Describes one toolbar entry; enabled defaults to true, while iconTint and onClick may be null.
 */
package com.xiaomi.mico.widget

import android.view.View

data class ToolBarItem(
    val iconRes: Int,
    val title: String,
    val enabled: Boolean = true,
    val iconTint: Int? = null,
    val onClick: ((View) -> Unit)? = null
)
