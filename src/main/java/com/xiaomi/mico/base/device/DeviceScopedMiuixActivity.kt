package com.xiaomi.mico.base.device

import android.os.Bundle
import com.xiaomi.mico.api.DeviceCookieScope
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.MiuixBaseActivity

/**
 * Base class for MIUIX Activity pages that operate on a target device.
 *
 * This class centralizes route-time device validation and device-scoped cookie
 * setup for pages that manage a specific device.
 *
 */
abstract class DeviceScopedMiuixActivity : MiuixBaseActivity(), DeviceInfoProvider2 {
    private val devicePageDelegate = DevicePageDelegate()

    final override val mico: Admin.Mico?
        get() = devicePageDelegate.resolveMico(this)

    final override val pageDeviceId: String
        get() = devicePageDelegate.resolveDeviceId(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolves and sets the device cookie before super.onCreate, so base class setup runs with
        // the page device already set.
        val resolved = devicePageDelegate.tryResolveActivity(this)
        if (resolved) {
            DeviceCookieScope.setCurrentPageDevice(devicePageDelegate.mico)
        }
        super.onCreate(savedInstanceState)
        // super.onCreate still runs on failure, as Android requires, and then the page closes. The
        // delegate has already shown the toast.
        if (!resolved) {
            finish()
        }
    }
}
