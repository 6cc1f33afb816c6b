/*
 * Carries an integer child-mode status code; only 1 reads as enabled.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class ChildModeStatusResponse(val status: Int = 0) {
    val isEnabled: Boolean get() = status == 1
}
