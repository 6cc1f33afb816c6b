/*
 * Skips the supplied lookup and returns null when the device id is null or blank.
 */
package com.xiaomi.mico.wireless

import com.xiaomi.mico.api.model.Admin

object DeviceLookup {
    fun findMico(deviceId: String?, findDevice: (String) -> Admin.Mico?): Admin.Mico? {
        return if (deviceId.isNullOrBlank()) {
            null
        } else findDevice.invoke(deviceId)
    }
}
