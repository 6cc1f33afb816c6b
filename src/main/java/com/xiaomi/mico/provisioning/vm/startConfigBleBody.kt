package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.util.ErrorState
import app.diagnostics.LogChannels

/**
 * None moves on to the binding check. Error logs, shows its message resource and skips binding.
 */
internal suspend fun ConnectDeviceViewModel.startConfigBleBody(result: ErrorState, deviceInfo: BindDeviceInfo) {
    when (result) {
        is ErrorState.None -> checkDeviceBinding(deviceInfo)
        is ErrorState.Error -> {
            LogChannels.provisioning.log("Config device failed with error")
            showProvisioningError(result.errorMsgResId)
        }
    }
}
