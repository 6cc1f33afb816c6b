package com.xiaomi.mico.device.detail.card

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.router.uri.openUriForResult
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.home.HomeCard
import com.xiaomi.mico.device.detail.DeviceDetailViewModel
import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * DeviceDetailCard: A HomeCard used in the device detail page.
 *
 * Subclasses must provide [order] to define their display order, and [supportedTypes]
 * to restrict which device types they apply to.
 * Subclasses may override [isAvailable] for runtime conditions.
 */
abstract class DeviceDetailCard : HomeCard() {

    /** Display order. Lower values appear higher on the page. */
    abstract val order: Int

    /** Which device types this card supports. */
    abstract val supportedTypes: Set<DeviceDetailType>?

    /**
     * Runtime predicate for additional conditions NOT covered by [supportedTypes].
     *
     * @param mico The device being displayed
     * @return true if this card should be displayed for the given device
     */
    open fun isAvailable(mico: Admin.Mico): Boolean = true

    /** Convenience accessor for the shared [DeviceDetailViewModel]. */
    protected val detailViewModel: DeviceDetailViewModel?
        get() = cardContext?.let { storeOwners ->
            ViewModelProvider(storeOwners.activityViewModelStoreOwner)
                .get(DeviceDetailViewModel::class.java)
        }

    /** Convenience accessor for the current [Admin.Mico]. */
    val mico: Admin.Mico? get() = detailViewModel?.mico

    /**
     * Navigate to a device-specific route, automatically appending the deviceId param.
     *
     * @param context Activity context
     * @param uri     Target URI/route
     * @param extras  Optional additional params merged on top of deviceId
     */
    protected fun navigateTo(context: Context, uri: String, extras: Map<String, Any?> = emptyMap()) {
        // Navigation is silently skipped when there is no card context or device.
        val currentMico = mico ?: return
        // A null deviceID also skips navigation, so the route is never opened without a deviceId
        // key.
        val deviceId = currentMico.deviceID ?: return
        val params = mutableMapOf<String, Any>("deviceId" to deviceId)
        // Extras are added after deviceId, so an extras entry named "deviceId" replaces it. For
        // example, extras of ("tab" to 1) yield deviceId and tab. A null extra is left out.
        extras.forEach { (key, value) -> if (value != null) params[key] = value }
        context.openUriForResult(uri, params)
    }

    /** Permission result callback; no-op by default. */
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }
}
