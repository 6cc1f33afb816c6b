/*
 * Describes one selectable tone with its name, description and whether it is currently selected.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ToneDetailItem(val name: String = "", val desc: String = "", val selected: Boolean = false)
