/*
 * Each Unit emission drains all queued rebuild reasons and passes them to buildState in one
 * rebuild.
 */
package com.xiaomi.mico.device.repo

import kotlinx.coroutines.flow.FlowCollector

internal class RebuildCollector(
    private val repository: DeviceRepository
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        repository.buildState(repository.drainRebuildReasons())
    }
}
