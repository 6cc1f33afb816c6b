/*
 * Schedules the device card guide whenever a positive layout-applied version arrives; zero or
 * negative versions are ignored.
 */
package com.xiaomi.mico.devicemgmt

import app.diagnostics.LogChannels

internal class LayoutVersionObserver(private val fragment: DeviceTabFragment) {
    suspend fun invokeWithVersion(version: Long) {
        if (version > 0) {
            LogChannels.deviceLogger.info(
                "DeviceTab layoutAppliedVersion=$version, schedule device card guide"
            )
            DeviceTabFragment.getGuideControllerOf(fragment).scheduleGuide()
        }
    }
}
