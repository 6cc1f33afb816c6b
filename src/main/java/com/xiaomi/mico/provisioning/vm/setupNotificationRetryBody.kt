package com.xiaomi.mico.provisioning.vm

/**
 * A retry re-enters the same handler as the first Wi-Fi response.
 */
internal suspend fun ConnectDeviceViewModel.setupNotificationRetryBody() {
    onWifiResponseEntry()
}
