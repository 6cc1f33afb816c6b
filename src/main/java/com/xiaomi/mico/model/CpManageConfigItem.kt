/*
 * Config entry whose fields default to 0 or null when they are not given.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class CpManageConfigItem(
    val id: Int = 0,
    val cpCode: String? = null,
    val productCode: String? = null,
    val target: String? = null
)
