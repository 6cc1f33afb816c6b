/*
 * Shows device details by hosting one DeviceDetailFragment, choosing a day/night theme and
 * painting the window in the detail canvas colour. resolveDayNightTheme prefers the base class
 * theme and otherwise resolves the device from the deviceId extra, calling DetailTheme.init before
 * computing the theme. initViews then colours the window and container from DetailTheme and reuses
 * or creates the fragment. The fragment reports exit through DeviceDetailExitHost, which finishes
 * the activity.
 */
package com.xiaomi.mico.device.detail

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.diagnostics.LogChannels
import app.resources.ColorResources
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.DayNightThemeResolver
import com.xiaomi.mico.base.device.DeviceScopedVMActivity
import com.xiaomi.mico.device.detail.databinding.ActivityDeviceDetailBinding
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.smarthome.router.annotation.RouterUri

/**
 * 設備詳情 Activity
 * 承載一個 `DeviceDetailFragment`
 */
@RouterUri(path = ["mico://device/device_detail"])
class DeviceDetailActivity :
    DeviceScopedVMActivity<ActivityDeviceDetailBinding, DeviceDetailViewModel>(),
    DeviceDetailExitHost {

    /**
     * Exposed through the viewModel override the base class requires.
     */
    private val viewModelDelegate: DeviceDetailViewModel by viewModels()

    override val viewModel: DeviceDetailViewModel get() = viewModelDelegate

    override val showActionBar: Boolean = false

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.black)

    /**
     * If neither the base class nor the intent yields a theme, null is returned and
     * DetailTheme.init is skipped, so isDark keeps its earlier value.
     */
    override fun resolveDayNightTheme(): DayNightTheme? {
        val superTheme = super.resolveDayNightTheme()
        if (superTheme != null) {
            LogChannels.general.log("DYT resolveDayNightTheme, use $superTheme")
            return superTheme
        }
        val targetMico = resolvePageMico()
        if (targetMico == null) {
            LogChannels.general.log("DYT resolveDayNightTheme, device unresolved")
            return null
        }
        // 初始化品牌色单例
        DetailTheme.init(targetMico)
        // The first argument is passed as null here; the theme depends on the device and the base
        // context's configuration.
        val targetDayNightTheme = DayNightThemeResolver.resolveTheme(null, targetMico, baseContext.resources.configuration)
        LogChannels.general.log("DYT resolveDayNightTheme, isDark:${DetailTheme.isDark}, dayNightTheme:${targetDayNightTheme}")
        return targetDayNightTheme
    }

    override fun createBinding(): ActivityDeviceDetailBinding = ActivityDeviceDetailBinding.inflate(layoutInflater)

    override fun isAdaptEnabled(): Boolean = true

    /**
     * The isFinishing check makes a second exit request do nothing.
     */
    override fun onDetailExitRequested() {
        if (!isFinishing) {
            finish()
        }
    }

    override fun initViews(binding: ActivityDeviceDetailBinding) {
        applyWindowTheme()
        binding.detailContainer.setBackgroundColor(
            ContextCompat.getColor(this, DetailTheme.bgCanvasColor)
        )

        // After recreation the fragment manager may already hold the fragment, so it is reused
        // instead of adding a duplicate.
        val fragment = supportFragmentManager.findFragmentById(binding.detailContainer.id)
        val resolvedFragment = (fragment as? DeviceDetailFragment) ?: DeviceDetailFragment.newInstance(
            true
        ).also { created ->
            supportFragmentManager.beginTransaction()
                .replace(binding.detailContainer.id, created, FRAGMENT_TAG)
                .commit()
        }

        // Runs for both a new and a restored fragment, so the exit callback points at this
        // activity instance.
        resolvedFragment.attachExitHost(this)
    }

    private fun applyWindowTheme() {
        val colorBg: Int = ContextCompat.getColor(this, DetailTheme.bgCanvasColor)
        window.decorView.setBackgroundColor(colorBg)
        window.navigationBarColor = colorBg
        // Status and navigation bar icons are light only when DetailTheme.isDark is false.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !DetailTheme.isDark
            isAppearanceLightNavigationBars = !DetailTheme.isDark

        }
    }

    /**
     * A missing or blank deviceId returns null; the manager lookup may also return null.
     */
    private fun resolvePageMico(): Admin.Mico? {
        val deviceId = intent?.getStringExtra(
            "deviceId"
        )?.takeUnless(String::isNullOrBlank) ?: return null
        return MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
    }

    private companion object {
        @Deprecated("")
        const val FRAGMENT_TAG = "device_detail_fragment"
    }
}
