/*
 * Expert-mode status response; only status 2 counts as on.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ExpertModeResponse(
    val status: Int = 0,
) {
    val isExpertModeOn: Boolean
        get() = status == 2
}
