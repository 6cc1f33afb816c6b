/*
 * Delegates resolving a list state and its item list to DeviceTabFragment.resolveContentFor.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.device.repo.DeviceListState

internal class TabContentResolver(private val fragment: DeviceTabFragment) {
    suspend fun resolve(state: DeviceListState, list: List<*>): DeviceTabFragment.ContentState {
        return DeviceTabFragment.resolveContentFor(fragment, state, list)
    }
}
