/*
 * Runs the device setup flow that follows provisioning. It collects the view model's step stream,
 * swaps in the fragment mapped to each step and recolours the window for that step. When the view
 * model emits on finishFlow, it shows a rescan dialog if ProvisioningManager reports failed
 * devices; otherwise it completes. Completing posts a dongle event, or just finishes, or marks
 * each successful device new and opens the home device tab. System back is consumed, and activity
 * and permission results are forwarded to the device info fragment found by its tag.
 */
package com.xiaomi.mico.provisioning

import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.provisioning.binding.ConfigDeviceBinding
import app.res2.Dimens
import app.res2.StringResources
import app.resources.ColorResources
import app.router.uri.openUriInContext
import app.router.uri.openUriInContextWithParams
import app.window.DimenUtils
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.provisioning.fragment.ConfigCompleteFragment
import com.xiaomi.mico.provisioning.fragment.ContinuousConversationFragment
import com.xiaomi.mico.provisioning.fragment.DeviceInfoFragment
import com.xiaomi.mico.provisioning.fragment.ProvisioningStep
import com.xiaomi.mico.provisioning.fragment.QQMusicBindFragment
import com.xiaomi.mico.provisioning.fragment.SleepModeFragment
import com.xiaomi.mico.provisioning.fragment.SoundEffectFragment
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel.ConfigStep
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@RouterUri(path = ["mico://provisioning/config_device"])
class ConfigDeviceActivity : BaseVMActivity<ConfigDeviceBinding, ConfigDeviceViewModel>() {

    /**
     * Read from intent extras in initViews before any step is shown; completeProvisioning checks
     * isDongle first, so fromDongleManager only matters when isDongle is false.
     */
    private var isDongle: Boolean = false
    private var fromDongleManager: Boolean = false
    private var isBatchProvisioning: Boolean = false

    override val viewModel: ConfigDeviceViewModel by viewModels()

    /**
     * Uses the same tag showStep passes to replace, so it returns null whenever another step's
     * fragment has replaced the device info fragment in the container.
     */
    private fun findDeviceInfoFragment(): DeviceInfoFragment? {
        return supportFragmentManager.findFragmentByTag(DeviceInfoFragment.name) as? DeviceInfoFragment
    }

    /**
     * Called from both the no-failure path and the dialog's cancel button. Every branch reaches
     * finish() at the end.
     */
    private fun completeProvisioning() {
        if (isDongle) {
            LogChannels.deviceLogger.info("ConfigDeviceActivity handleComplete -> AddDongle")
            EventBus.getDefault().post(MicoEvent.AddDongle())
        } else if (fromDongleManager) {
            LogChannels.deviceLogger.info("ConfigDeviceActivity handleComplete -> finish (fromDongleManager)")
        } else {
            val successDevices = ProvisioningManager.getSuccessDevices()
            // Despite its name, lastDevice is the first pending success device; its id becomes
            // new_device_id.
            val lastDevice = ProvisioningManager.getFirstPendingSuccessDevice()
            LogChannels.deviceLogger.info("ConfigDeviceActivity handleComplete: successDevices=${successDevices.size}, firstDevice=${lastDevice?.deviceId}")
            for (device in successDevices) {
                // Devices without an id are skipped rather than aborting the loop.
                val deviceId = device.deviceId ?: continue
                LogChannels.deviceLogger.info("ConfigDeviceActivity handleComplete: markDeviceNew($deviceId)")
                DeviceRepository.getInstance().markDeviceNew(deviceId)
            }
            // With no pending success device, or one without an id, an empty id is still sent so
            // the home page always gets the key.
            val newDeviceId = lastDevice?.deviceId ?: ""
            val homeTab = HomePageType.DEVICE
            // tab_index carries the enum ordinal of HomePageType.DEVICE, so reordering that enum
            // changes which tab opens.
            LogChannels.deviceLogger.info("ConfigDeviceActivity handleComplete -> navigate to HomeActivity, newDeviceId=$newDeviceId, tabIndex=${homeTab.ordinal}")
            openUriInContextWithParams(
                this, "mico://home/home", mapOf(
                    "tab_index" to homeTab.ordinal,
                    "from_provisioning" to true,
                    "new_device_id" to newDeviceId
                )
            )
        }
        finish()
    }

    private fun setRootBackgroundColor(color: Int) {
        window.decorView.rootView?.setBackgroundColor(color)
    }

    /**
     * Rescan opens the scan page and finishes without running completeProvisioning, so no device
     * is marked new; cancel completes as if nothing failed.
     */
    private fun showFailedDevicesDialog() {
        showMiuiDialog {
            setTitle(StringResources.wireless_combination_add_device_failed_title)
            setMessage(StringResources.wireless_combination_add_device_failed_desc)
            setPositiveButton(StringResources.bind_device_rescan) { _, _ ->
                LogChannels.deviceLogger.info("ConfigDeviceActivity failedDevicesDialog -> rescan")
                openUriInContext(this@ConfigDeviceActivity, "mico://provisioning/scan_device")
                finish()
            }
            setNegativeButton(StringResources.common_cancel) { _, _ ->
                LogChannels.deviceLogger.info("ConfigDeviceActivity failedDevicesDialog -> cancel, handleComplete")
                completeProvisioning()
            }
        }
    }

    // =========================================================================
    // Step → Fragment mapping
    // =========================================================================

    private val fragmentByStep = mapOf<ConfigStep, ProvisioningStep>(
        ConfigStep.DEVICE_INFO to DeviceInfoFragment,
        ConfigStep.SLEEP_MODE to SleepModeFragment,
        ConfigStep.SOUND_EFFECT to SoundEffectFragment,
        ConfigStep.CONTINUOUS_CONVERSATION to ContinuousConversationFragment,
        ConfigStep.COMPLETE to ConfigCompleteFragment,
        ConfigStep.BIND_QQ_MUSIC to QQMusicBindFragment,
    )

    /**
     * Steps missing from fragmentByStep are logged and ignored, leaving the current fragment and
     * styling in place.
     */
    private fun showStep(step: ConfigStep) {
        val provisioningStep = fragmentByStep[step]
        if (provisioningStep == null) {
            LogChannels.deviceLogger.warn("ConfigDeviceActivity showStep: no provider for step=$step")
            return
        }

        LogChannels.deviceLogger.info("ConfigDeviceActivity showStep: $step")
        // Without a binding there is no container id, so the step is dropped rather than replacing
        // into an unknown view.
        val binding = this.binding ?: run {
            LogChannels.deviceLogger.warn("ConfigDeviceActivity showStep: binding is null, step=$step")
            return
        }

        // Other steps are styled before the transaction. COMPLETE is styled only after its
        // fragment commits; the style is then applyCompleteStyle(0): white root, successBackground
        // visible and a transparent status bar.
        if (step != ConfigStep.COMPLETE) {
            applyStepStyle(step)
        }

        // The fragment is tagged with provisioningStep.name, which findDeviceInfoFragment depends
        // on to locate the device info step.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.fragmentContainer.id,
                provisioningStep.newInstance(),
                provisioningStep.name
            )
            .apply {
                // The complete step is styled only once its fragment has been committed
                if (step == ConfigStep.COMPLETE) {
                    runOnCommit { applyStepStyleAfterTransition(step) }
                }
            }.commit()
    }

    /**
     * COMPLETE is routed to applyCompleteStyle(0). Any other step hides successBackground and
     * paints the decor root, status bar and binding root with one colour: white for
     * CONTINUOUS_CONVERSATION, color_bg_canvas_low otherwise.
     */
    private fun applyStepStyle(step: ConfigStep) {
        val binding = this.binding ?: return

        if (step == ConfigStep.COMPLETE) {
            applyCompleteStyle(0)
        } else {
            binding.successBackground.isVisible = false
            val bgColorRes = when (step) {
                ConfigStep.CONTINUOUS_CONVERSATION -> android.R.color.white
                else -> ColorResources.color_bg_canvas_low
            }
            val bgColor = ContextCompat.getColor(this, bgColorRes)
            setRootBackgroundColor(bgColor)
            window.statusBarColor = bgColor
            binding.root.setBackgroundColor(bgColor)
        }
    }

    private fun applyStepStyleAfterTransition(step: ConfigStep) {
        applyStepStyle(step)
    }

    override fun initViews(binding: ConfigDeviceBinding) {
        // Top padding equal to the status bar height keeps every step's fragment below the status
        // bar.
        binding.fragmentContainer.setPadding(0, DimenUtils.getStatusBarHeight(this), 0, 0)
        intent?.let {
            isDongle = it.getBooleanExtra("key_is_dongle", false)
            fromDongleManager = it.getBooleanExtra("key_from_dongle_manager", false)
            isBatchProvisioning = it.getBooleanExtra("key_is_batch_provisioning", false)
        }

        // The back button is hidden unless the extra is true. When shown, its top margin is the
        // status bar height plus size_6dp, and tapping it finishes the activity.
        val showBackButton = intent?.getBooleanExtra("show_back_button", false) ?: false
        binding.backButton.isGone = !showBackButton
        if (showBackButton) {
            (binding.backButton.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.topMargin = DimenUtils.getStatusBarHeight(this) +
                        binding.backButton.resources.getDimensionPixelOffset(Dimens.size_6dp)
                binding.backButton.layoutParams = params
            }
            binding.backButton.setOnClickListener { finish() }
        }

        LogChannels.deviceLogger.info("ConfigDeviceActivity initViews, isDongle: $isDongle, fromDongleManager: $fromDongleManager, isBatch: $isBatchProvisioning")

        // The callback is enabled permanently and only logs, so the system back gesture never
        // closes this activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                LogChannels.deviceLogger.warn("ConfigDeviceActivity onBackPressed, can not finish provisioning")
            }
        })

        // getVoipContactService may return null, in which case the refresh is skipped.
        MicoFactory.getVoipContactService()?.refreshVoipUserContacts()
        MicoFactory.getFlutterManager().notifyFlutterNewGuardPage()
    }

    /**
     * position 0 sets hasFailed to true: successBackground is shown and the status bar becomes
     * transparent. Any other value, for example 1, hides successBackground and paints the status
     * bar white. The root is white in both cases.
     */
    fun applyCompleteStyle(position: Int) {
        val binding = this.binding ?: return
        val whiteColor = ContextCompat.getColor(this, android.R.color.white)
        val hasFailed = position == 0

        setRootBackgroundColor(whiteColor)
        binding.root.setBackgroundColor(whiteColor)
        binding.successBackground.isVisible = hasFailed
        window.statusBarColor = if (hasFailed) Color.TRANSPARENT else whiteColor
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    /**
     * Two separate coroutines in lifecycleScope, so step changes and finish signals are collected
     * independently.
     */
    override fun initObserve() {
        lifecycleScope.launch {
            viewModel.stepFlow.collect { step ->
                showStep(step)
            }
        }
        lifecycleScope.launch {
            viewModel.finishFlow.collect {
                // Failed devices are checked at the moment finish is emitted, not when the flow
                // started.
                if (ProvisioningManager.getFailedDevices().isNotEmpty()) {
                    LogChannels.deviceLogger.info("ConfigDeviceActivity completeFlow -> has failed devices, show dialog")
                    showFailedDevicesDialog()
                } else {
                    LogChannels.deviceLogger.info("ConfigDeviceActivity completeFlow -> no failed devices, handleComplete")
                    completeProvisioning()
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel.startConfigFlow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogChannels.deviceLogger.info("ConfigDeviceActivity onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        // Only successful results for REQUEST_WIFI_CHOOSE are forwarded, and data is passed as is,
        // possibly null; nothing happens if the device info fragment is no longer shown.
        if (requestCode == REQUEST_WIFI_CHOOSE && resultCode == android.app.Activity.RESULT_OK) {
            findDeviceInfoFragment()?.onAddressResult(data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogChannels.deviceLogger.info("ConfigDeviceActivity onRequestPermissionsResult, requestCode=$requestCode")
        // Forwarded for every request code; the fragment decides which codes it handles.
        findDeviceInfoFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Matched in onActivityResult to route the result to DeviceInfoFragment.
         */
        private const val REQUEST_WIFI_CHOOSE = 994
    }

    override fun createBinding(): ConfigDeviceBinding {
        return ConfigDeviceBinding.inflate(layoutInflater)
    }
}
