package com.xiaomi.mico.provisioning.vm

/**
 * This uses the same entry as the retry path, so both behave identically.
 */
internal suspend fun ConnectDeviceViewModel.setupNotificationWifiResponseBody() {
    onWifiResponseEntry()
}
