package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.event.DeviceListUpdated
import kotlinx.coroutines.flow.FlowCollector

// Collector that forwards every `DeviceListUpdated` event to the pool's
// device-list handler.
internal object DeviceListUpdatedCollector : FlowCollector<DeviceListUpdated> {
    override suspend fun emit(value: DeviceListUpdated) {
        // The event's contents are ignored; every event triggers the same handler call.
        PlayerSessionPool.handleDeviceListUpdated()
    }
}
