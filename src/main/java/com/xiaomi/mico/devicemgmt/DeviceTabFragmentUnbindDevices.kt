/*
 * Runs device unbinds through the navigator one at a time, then logs, forces a view-model refresh
 * and leaves the fragment.
 */
package com.xiaomi.mico.devicemgmt

import androidx.fragment.app.FragmentActivity
import com.xiaomi.mico.api.device.IDeviceNavigator
import app.diagnostics.LogChannels
import kotlinx.coroutines.suspendCancellableCoroutine

// Unbinds the devices one after another, then refreshes the device list.
internal suspend fun unbindDevices(
    deviceIds: List<String>,
    fragment: DeviceTabFragment,
    navigator: IDeviceNavigator,
    activity: FragmentActivity
) {
    for (deviceId in deviceIds) {
        // The loop cannot continue until the continuation given to the callback is resumed; an
        // empty list goes straight to the refresh.
        suspendCancellableCoroutine { cont ->
            navigator.startUnbindDevice(activity, deviceId, UnbindResultCallback(cont))
        }
    }
    LogChannels.info("DeviceTab unbindDevices done, refreshing")
    fragment.viewModel.refresh(true)
    fragment.onBackPressedExit()
}
