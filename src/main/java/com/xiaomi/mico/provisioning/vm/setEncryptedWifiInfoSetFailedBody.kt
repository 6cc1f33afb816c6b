package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.provisioning.ProvisioningStringIds

/**
 * Shows only the set-failed message. No Bluetooth error handling happens here.
 */
internal suspend fun ConnectDeviceViewModel.setEncryptedWifiInfoSetFailedBody(): Unit =
    showProvisioningError(ProvisioningStringIds.provisioning_error_set_wifi_failed)
