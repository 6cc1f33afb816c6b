package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.bluetooth.BindDeviceInfo

internal suspend inline fun checkDeviceBindingLambda(deviceInfo: BindDeviceInfo, vm: ConnectDeviceViewModel, mico: Admin.Mico, crossinline callback: () -> Unit) {
    // RTOS devices that have already tried two or more times emit a retry event instead of running
    // the callback.
    if (deviceInfo.isRtos && vm.qrLoginState.tryTimes() >= 2) {
        LogChannels.deviceLogger.info("RTos device, tryTimes: ${vm.qrLoginState.tryTimes()}, show upload log dialog")
        vm.retryEvents.emit(mico)
    } else {
        LogChannels.deviceLogger.info("check complete and invoke callback")
        callback.invoke()
    }
}
