package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.ProvisioningStringIds

/**
 * A failed retry shows the auth-fail error and still lets the user retry.
 */
internal suspend inline fun authRetryResultLambda(success: Boolean, vm: ConnectDeviceViewModel, deviceInfo: BindDeviceInfo) {
    if (success) {
        vm.handleAuthSuccess(deviceInfo)
    } else {
        vm.showErrorState(ProvisioningStringIds.provisioning_error_auth_fail, canRetry = true)
    }
}
