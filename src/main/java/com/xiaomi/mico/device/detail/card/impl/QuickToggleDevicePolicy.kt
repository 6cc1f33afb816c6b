package com.xiaomi.mico.device.detail.card.impl

internal object QuickToggleDevicePolicy {
    // Missing or blank ids never match; otherwise ids are compared ignoring case.
    fun matchesDevice(pageDeviceId: String?, eventDeviceId: String?): Boolean {
        if (pageDeviceId.isNullOrBlank() || eventDeviceId.isNullOrBlank()) {
            return false
        }
        return pageDeviceId.equals(eventDeviceId, ignoreCase = true)
    }

    /**
     * Sleep mode can change only outside surround sound; passing true always returns false.
     */
    fun canChangeSleepMode(isInSurroundSound: Boolean): Boolean {
        return !isInSurroundSound
    }
}
