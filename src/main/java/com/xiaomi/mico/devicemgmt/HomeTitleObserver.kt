/*
 * Sets the action-bar title to the home's name, except in edit mode or when the home is null.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.api.model.Miot

internal class HomeTitleObserver(private val fragment: DeviceTabFragment) {
    suspend fun onHome(home: Miot.Home?) {
        if (!DeviceTabFragment.isEditMode(fragment)) {
            home?.let { DeviceTabFragment.setActionBarTitleFor(fragment, it.name) }
        }
    }
}
