package com.xiaomi.mico.base.device

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.api.DeviceCookieScope
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.base.BaseViewModel

/**
 * Base class for VB + VM Activity pages that operate on a target device.
 *
 * This class centralizes route-time device validation and device-scoped cookie
 * setup for pages that manage a specific device.
 *
 */
abstract class DeviceScopedVMActivity<VB : ViewBinding, VM : BaseViewModel> :
    BaseVMActivity<VB, VM>(),
    DeviceInfoProvider2 {
    private val devicePageDelegate = DevicePageDelegate()
    private var isDeviceResolved = false

    final override val mico: Admin.Mico?
        get() = devicePageDelegate.resolveMico(this)

    final override val pageDeviceId: String
        get() = devicePageDelegate.resolveDeviceId(this)

    /**
     * Content setup is gated on the device having resolved in onCreate.
     */
    final override fun shouldInitializeContent(): Boolean = isDeviceResolved

    /**
     * Final, so subclasses keep this order. The flag is set before super.onCreate, so
     * shouldInitializeContent already returns the right value if the base class asks during
     * creation.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        isDeviceResolved = devicePageDelegate.tryResolveActivity(this)
        if (isDeviceResolved) {
            DeviceCookieScope.setCurrentPageDevice(devicePageDelegate.mico)
        }
        super.onCreate(savedInstanceState)
        // super.onCreate must run even on failure. After it, the page finishes.
        if (!isDeviceResolved) {
            finish()
        }
    }
}
