package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool._selectedDeviceId

/**
 * Whether [deviceId] is still the selected device (ignoring case); [session] itself is not
 * inspected.
 */
internal suspend fun linkedSessionMatches(deviceId: String, session: PlayerControllerSession?): Boolean =
    deviceId.equals(_selectedDeviceId.value, ignoreCase = true)
