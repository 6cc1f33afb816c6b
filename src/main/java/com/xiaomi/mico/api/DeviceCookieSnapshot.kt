/*
 * Immutable record of the five device values sent as cookies, built from an Admin.Mico by of().
 */
package com.xiaomi.mico.api

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoCapability

data class DeviceCookieSnapshot(
    val deviceId: String,
    val sn: String,
    val hardware: String,
    val deviceSNProfile:String,
    val isV3Protocol:String
) {
    companion object {
        fun of(mico: Admin.Mico): DeviceCookieSnapshot {
            // Encodes the AI protocol 3.0 capability as "1" or "0"; missing Mico fields become
            // empty strings, so no field is null.
            val v3 = if (mico.hasCapability(MicoCapability.AI_PROTOCOL_3_0)) "1" else "0"
            return DeviceCookieSnapshot(
                deviceId = mico.deviceID ?: "",
                sn = mico.serialNumber ?: "",
                hardware = mico.hardware ?: "",
                deviceSNProfile = mico.deviceSNProfile ?: "",
                isV3Protocol = v3,
            )
        }
    }
}
