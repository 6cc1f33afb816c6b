/*
 * Inverts the open flag, so arouse response is enabled exactly when open is false.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class OneShotResponse(
    val open: Boolean = false,
) {
    val isArouseResponseEnabled: Boolean get() = !open
}
