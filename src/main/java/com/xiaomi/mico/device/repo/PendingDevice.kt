package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.model.Admin

/** Parsed device data with its card type and optional group info. */
data class PendingDevice(
    val mico: Admin.Mico,
    val cardType: DeviceCardType,
    val groupInfo: Admin.DeviceGroupInfo?
)
