/*
 * Forwards device and feature checks to BlurEffects; showing the feature also requires the
 * regional flag and using it requires the global flag, each checked before the BlurEffects query.
 */
package com.xiaomi.mico.widget

import effects.BlurEffects
import android.content.Context

internal object DeviceFeatureGate {

    fun isDeviceSupported(context: Context): Boolean {
        return BlurEffects.isDeviceSupported(context)
    }

    fun isDeviceOnline(context: Context): Boolean {
        return BlurEffects.isDeviceOnline(context)
    }

    fun canShowFeature(context: Context): Boolean {
        return isRegionalEnabled() && BlurEffects.isFeatureShowable(context)
    }

    fun canUseFeature(context: Context): Boolean {
        return isGlobalEnabled() && BlurEffects.isFeatureUsable(context)
    }

    fun isGlobalEnabled(): Boolean {
        return BlurEffects.isGlobalEnabled()
    }

    fun isRegionalEnabled(): Boolean {
        return BlurEffects.isRegionalEnabled()
    }
}
