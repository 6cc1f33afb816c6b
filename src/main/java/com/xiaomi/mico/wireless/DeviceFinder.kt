/*
 * Returns null for a null or blank id without calling findDevice; otherwise it returns whatever
 * findDevice gives.
 */
package com.xiaomi.mico.wireless

import com.xiaomi.mico.api.model.Admin

object DeviceFinder {
    fun findMico(deviceId: String?, findDevice: (String) -> Admin.Mico?): Admin.Mico? {
        if (deviceId == null || deviceId.isBlank()) {
            return null
        } else {
            return findDevice.invoke(deviceId)
        }
    }
}
