package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.event.DeviceListUpdated
import eventbus.EventBus

// Collects `DeviceListUpdated` events and forwards each one to
// `PlayerSessionPool.handleDeviceListUpdated()`; run from
// `PlayerSessionPool`'s init coroutine.
internal suspend fun observeDeviceListUpdates() {
    // collect suspends until the flow completes, so the caller stays suspended meanwhile.
    EventBus.observe(DeviceListUpdated::class.java).collect(DeviceListUpdatedCollector)
}
