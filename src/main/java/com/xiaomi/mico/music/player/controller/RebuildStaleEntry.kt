package com.xiaomi.mico.music.player.controller

// Emits the device id on `_refreshedDeviceIds` so observers learn that its
// entry was rebuilt.
internal suspend fun rebuildStaleEntry(deviceId: String) {
    // The single id is wrapped in a one-element set.
    PlayerSessionPool._refreshedDeviceIds.emit(setOf(deviceId))
}
