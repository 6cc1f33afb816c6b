/*
 * Passes each device and feature query through to DeviceUtils. For the two feature checks, a flag
 * query must return true before DeviceUtils.isFeatureSupported or isFeatureAllowed is called.
 */
package com.xiaomi.mico.widget

import android.content.Context
import app.window.DeviceUtils

/**
 * Wrapper around the device feature checks.
 */
object FeatureChecks {

    fun isDeviceReady(context: Context): Boolean = DeviceUtils.isDeviceReady(context)

    fun isDeviceConnected(context: Context): Boolean = DeviceUtils.isDeviceConnected(context)

    fun isFeatureAvailable(context: Context): Boolean =
        isFlagSet() && DeviceUtils.isFeatureSupported(context)

    fun isFeatureAccessible(context: Context): Boolean =
        isFlagOn() && DeviceUtils.isFeatureAllowed(context)

    fun isFlagOn(): Boolean = DeviceUtils.isFlagOn()

    fun isFlagSet(): Boolean = DeviceUtils.isFlagSet()
}
