package com.xiaomi.mico.wireless.vm

import com.xiaomi.mico.api.model.Admin

/** Keys that the combination flow's device filter caches its results under. */
object CombinationServiceExt {
    /** One key per device: its id, or its MAC when it has none. */
    fun getDeviceIdentityKey(mico: Admin.Mico): String = mico.deviceID ?: mico.mac.orEmpty()

    /** The name the device advertises, which is its device name. */
    fun parseAdvThingName(mico: Admin.Mico): String? = mico.name
}
