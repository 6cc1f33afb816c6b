package com.xiaomi.mico.base.device

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.api.DeviceCookieScope
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.BaseViewModel
import app.diagnostics.LogChannels

/**
 * A generic base Fragment for device-specific pages.
 */
abstract class DeviceScopedFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>(), DeviceInfoProvider2 {

    private val devicePageDelegate = DevicePageDelegate()

    var isDeviceResolved: Boolean = false
        private set

    /**
     * The device is resolved before super.onAttach, so the cookie scope and
     * onDeviceResolvedBeforeTheme run before the base class attaches. onDeviceUnresolved runs only
     * after super, so the fragment is already attached when a subclass exits.
     */
    override fun onAttach(context: Context) {
        val deviceId = resolveDeviceId()
        val pageName = resolvePageName()
        // This is recomputed on every attach. It stays false when resolution fails, and
        // shouldInitializeContent reports the same value.
        isDeviceResolved = devicePageDelegate.tryResolvePage(deviceId, pageName, context)
        if (isDeviceResolved) {
            DeviceCookieScope.setCurrentPageDevice(devicePageDelegate.mico)
            devicePageDelegate.mico?.let { onDeviceResolvedBeforeTheme(it) }
        } else {
            LogChannels.deviceLogger.w("[DeviceScopedPage] $pageName: device unresolved, page will exit")
        }
        super.onAttach(context)
        if (!isDeviceResolved) {
            onDeviceUnresolved()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val context = inflater.context
        // This copy lets uiMode be changed without altering the context's own configuration.
        val deviceConfig = Configuration(context.resources.configuration)
        val pageDarkTheme = this.pageDarkTheme

        val darkIsOn = (deviceConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The base inflater is reused as is when its night mode already matches pageDarkTheme.
        if (darkIsOn == pageDarkTheme) return inflater

        // Only the night bits are cleared and set to YES or NO. Other uiMode bits are kept.
        deviceConfig.uiMode = (deviceConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            if (pageDarkTheme) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        val themedContext = ContextThemeWrapper(context, 0)
        // This must happen before the wrapper's resources are first used; otherwise
        // ContextThemeWrapper throws IllegalStateException.
        themedContext.applyOverrideConfiguration(deviceConfig)
        return inflater.cloneInContext(themedContext)
    }

    /** Whether this page is themed dark; the inflater's night mode is forced to match. */
    protected open val pageDarkTheme: Boolean
        get() = false

    /** Whether page content should be initialized, i.e. the device was resolved. */
    protected fun shouldInitializeContent(): Boolean = isDeviceResolved

    /** Called during [onAttach] when the device is successfully resolved. Useful for pre-theme setup. */
    protected open fun onDeviceResolvedBeforeTheme(mico: Admin.Mico) = Unit

    /** Called when the device cannot be resolved and the page needs exit. Subclass should implement finish/cleanup logic. */
    protected open fun onDeviceUnresolved() = Unit

    // --- Device info access ---

    final override val mico: Admin.Mico?
        get() = devicePageDelegate.resolveMico(resolveDeviceId(), resolvePageName(), getSafeActivity())

    /**
     * Like mico, this is looked up again from the arguments or intent on every read. Nothing is
     * cached.
     */
    final override val pageDeviceId: String?
        get() = devicePageDelegate.resolveDeviceId(resolveDeviceId(), resolvePageName(), getSafeActivity())

    /** Read deviceId from the given Bundle, falling back to the arguments Bundle. */
    protected fun deviceIdFromArguments(savedInstanceState: Bundle? = arguments): String? =
        (savedInstanceState ?: arguments)?.getString("deviceId")

    /**
     * Resolve deviceId from multiple sources (arguments → activity intent → null).
     */
    private fun resolveDeviceId(): String? = arguments?.getString("deviceId")
        ?: activity?.intent?.getStringExtra("deviceId")

    /** Simple class name of this page. */
    private fun resolvePageName(): String = this.javaClass.simpleName
}
