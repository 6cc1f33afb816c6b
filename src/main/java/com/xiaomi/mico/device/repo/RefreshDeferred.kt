/*
 * Suspend extensions that forward to the repository's device-list, layout and offline-duration
 * fetches and return each fetch's result unchanged.
 */
package com.xiaomi.mico.device.repo

internal suspend fun DeviceRepository.devicesDeferred(): Boolean {
    return fetchDeviceList()
}

internal suspend fun DeviceRepository.layoutDeferred(): Boolean {
    return fetchDeviceLayout()
}

internal suspend fun DeviceRepository.offlineDeferred(): DeviceRepository.FetchResult<Set<String>> {
    return fetchOfflineDuration()
}
