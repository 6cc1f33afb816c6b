/*
 * Decides whether a device counts as a combination dongle, by its fixed hardware code or by a
 * declared capability.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoCapability

fun Admin.Mico.isCombinationDongle(): Boolean {
    return hardware.equals("OH50", true) ||
            hasCapability(MicoCapability.WIRELESS_COMBINATION_DONGLE)
}
