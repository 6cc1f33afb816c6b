package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.provisioning.ProvisioningStringIds

/**
 * Shows only the save-failed message. No Bluetooth error handling happens here.
 */
internal suspend fun ConnectDeviceViewModel.saveWifiInfoSaveFailedBody(): Unit =
    showProvisioningError(ProvisioningStringIds.provisioning_error_save_wifi_failed)
