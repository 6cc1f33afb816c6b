/*
 * Each collected DeviceListUpdated event schedules a repository rebuild tagged
 * DEVICE_LIST_UPDATED; the event's own contents are not read.
 */
package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.model.event.DeviceListUpdated
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceListUpdatedCollector(
    private val repository: DeviceRepository
) : FlowCollector<DeviceListUpdated> {
    override suspend fun emit(value: DeviceListUpdated) {
        repository.scheduleRebuild(RebuildReason.DEVICE_LIST_UPDATED)
    }
}
