/*
 * Holds one optional staticRoute string, which is null when it is not given.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class StaticRouteData(
    val staticRoute: String? = null
)
