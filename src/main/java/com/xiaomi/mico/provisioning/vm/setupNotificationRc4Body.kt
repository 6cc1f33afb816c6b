package com.xiaomi.mico.provisioning.vm

/**
 * This goes only to the RC4 entry, not to the Wi-Fi response entry.
 */
internal suspend fun ConnectDeviceViewModel.setupNotificationRc4Body() {
    onRc4EncryptedEntry()
}
