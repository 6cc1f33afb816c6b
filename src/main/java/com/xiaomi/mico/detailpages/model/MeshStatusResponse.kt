/*
 * Models mesh network status; it counts as enabled only when it is both supported and switched on.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class MeshStatusResponse(
    val mesh_is_support: Boolean = false,
    val mesh_is_enable: Boolean = false,
    val mesh_status: String? = null,
) {
    fun isEnabled(): Boolean = mesh_is_support && mesh_is_enable
}
