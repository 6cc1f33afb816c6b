package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.ProvisioningStringIds

/**
 * Same handling as an auth retry: failure shows auth-fail with retry allowed.
 */
internal suspend inline fun configWifiSuccessLambda(success: Boolean, vm: ConnectDeviceViewModel, deviceInfo: BindDeviceInfo) {
    if (success) {
        vm.handleAuthSuccess(deviceInfo)
    } else {
        vm.showErrorState(ProvisioningStringIds.provisioning_error_auth_fail, canRetry = true)
    }
}
