package com.xiaomi.mico.provisioning.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.provisioning.binding.SleepModeBinding
import app.res2.StringResources
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.provisioning.util.BindStatTracker
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.provisioning.vm.SleepModeViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.widget.showTimePickerDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class SleepModeFragment : BaseConfigStepFragment<SleepModeBinding, SleepModeViewModel>() {

    override fun getConfigStep(): ConfigDeviceViewModel.ConfigStep = ConfigDeviceViewModel.ConfigStep.SLEEP_MODE

    /**
     * Returns an empty string when there is no pending device, it has no deviceId, or no Mico or
     * type is found for it. The stat field then carries "".
     */
    private fun getProvisioningMicoType(): String {
        val device = ProvisioningManager.getFirstPendingSuccessDevice() ?: run {
            LogChannels.deviceLogger.info("SleepModeFragment getProvisioningMicoType: no non-dongle device found")
            return ""
        }
        val deviceId = device.deviceId ?: return ""
        return MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            ?.let { MicoFactory.getMicoManager().getCurrentMicoType(it) } ?: ""
    }

    private val viewModel: SleepModeViewModel by viewModels()

    override fun getViewModel(): SleepModeViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SleepModeBinding {
        return SleepModeBinding.inflate(inflater, container, false)
    }

    override fun initObserve() {
        lifecycleScope.launch {
            viewModel.startTime
                .collect { time ->
                    LogChannels.deviceLogger.info("startTimeFlow collected: $time")
                    binding.startTimeText.text = time
                }
        }

        lifecycleScope.launch {
            viewModel.stopTime
                .collect { time ->
                    LogChannels.deviceLogger.info("endTimeFlow collected: $time")
                    binding.endTimeText.text = getString(StringResources.night_mode_end_time_str, time)
                }
        }

        lifecycleScope.launch {
            viewModel.isConfigNeeded
                .collect { descRes ->
                    LogChannels.deviceLogger.info("descResFlow collected: $descRes")
                    // A value of 1 selects the tip2 text. Any other value falls back to the
                    // default tip.
                    binding.descText.setText(if (descRes == 1) StringResources.init_set_night_mode_tip2 else StringResources.init_set_night_mode_tip)
                }
        }

        // A null config leaves both views as they were. Otherwise both are hidden first so that
        // only the branch below makes one of them visible.
        lifecycleScope.launch {
            viewModel.animationConfig
                .collect { config ->
                    LogChannels.deviceLogger.info("animationConfigFlow collected: $config")
                    if (config == null) {
                        return@collect
                    }
                    binding.animationView.visibility = View.GONE
                    binding.imageView.visibility = View.GONE

                    // Either the device's own night mode picture or a Lottie animation is shown
                    if (config.useDeviceImage) {
                        val device = ProvisioningManager.getFirstPendingSuccessDevice()
                        val deviceId = device?.deviceId
                        // With no pending device or no deviceId, the image view stays hidden and
                        // nothing else is shown.
                        if (deviceId == null) {
                            LogChannels.deviceLogger.info("SleepModeFragment animationConfig: no non-dongle device found, skip image")
                        } else {
                            MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)?.hardwareType
                                ?.setNightModeImage(binding.imageView)
                        }
                    } else {
                        // The assets folder is applied before setAnimation so the animation loads
                        // with it. Without a folder the view keeps its current setting.
                        if (config.assetsFolder != null) {
                            binding.animationView.imageAssetsFolder = config.assetsFolder
                        }
                        binding.animationView.setAnimation(config.animationPath)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.finishEvents
                .collect {
                    LogChannels.deviceLogger.info("SleepModeFragment completeEvent received")
                    // The animation is stopped before the step is submitted, so it does not keep
                    // running while the flow moves on.
                    binding.animationView.cancelAnimation()
                    submitCurrentStep()
                }
        }
    }

    override fun initViewModel() {
        // The base setup runs first, then this fragment's view model is initialised.
        super.initViewModel()
        LogChannels.deviceLogger.info("SleepModeFragment initViewModel")
        viewModel.init()
    }

    override fun initViews() {
        LogChannels.deviceLogger.info("SleepModeFragment initViews")

        BindStatTracker.recordSleepModeShow(configViewModel.getDeviceId(), configViewModel.sessionId)

        val statsManager = StatsFactory.statsManager
        statsManager.trackPageExpose("set_sleep", true)

        // Without screen mode the tip2 text is shown at once. A later configNeeded value can still
        // replace it.
        if (!configViewModel.hasScreenMode()) {
            binding.descText.setText(StringResources.init_set_night_mode_tip2)
        }
        binding.startTimeLayout.setDebouncedClickListener {
            statsManager.recordCountEvent(
                StatKey.SLEEP_MODE_INIT_CLICK,
                "behavior", "time_begin",
                "rom_model", getProvisioningMicoType()
            )
            pickTime(viewModel.getTime(4), StringResources.hongshui_start_title, 4)
        }
        binding.endTimeLayout.setDebouncedClickListener {
            statsManager.recordCountEvent(
                StatKey.SLEEP_MODE_INIT_CLICK,
                "behavior", "time_end",
                "rom_model", getProvisioningMicoType()
            )
            pickTime(viewModel.getTime(5), StringResources.hongshui_end_title, 5)
        }
        binding.completeButton.setDebouncedClickListener {
            LogChannels.deviceLogger.info("SleepModeFragment btnComplete clicked")
            statsManager.trackPageBtnClick("set_sleep", "next")
            statsManager.recordCountEvent(
                StatKey.SLEEP_MODE_INIT_CLICK,
                "behavior", "confirm",
                "rom_model", getProvisioningMicoType()
            )
            // The times are recorded before confirmNightMode, so they are the values the user
            // confirmed.
            BindStatTracker.recordSleepModeClickOpen(
                configViewModel.getDeviceId(), configViewModel.sessionId,
                viewModel.getTime(4),
                viewModel.getTime(5)
            )
            viewModel.confirmNightMode()
        }
        binding.skipText.setDebouncedClickListener {
            LogChannels.deviceLogger.info("SleepModeFragment btnSkip clicked")
            statsManager.trackPageBtnClick("set_sleep", "skip")
            statsManager.recordCountEvent(
                StatKey.SLEEP_MODE_INIT_CLICK,
                "behavior", "skip",
                "rom_model", getProvisioningMicoType()
            )
            BindStatTracker.recordSleepModeClickSkip(configViewModel.getDeviceId(), configViewModel.sessionId)
            viewModel.skip()
        }
    }

    /**
     * actionType picks the slot: 4 goes with the start title and 5 with the end title, and the
     * same code is read by getTime and written by updateTime.
     */
    private fun pickTime(currentTime: String?, titleRes: Int, actionType: Int) {
        val context = context ?: run {
            LogChannels.deviceLogger.warn("SleepModeFragment pickTime skipped, context is null")
            return
        }
        // The picker starts at the current "HH:mm" value, or at 00:00 if none can be read
        var hour = 0
        var minute = 0
        if (!TextUtils.isEmpty(currentTime)) {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            try {
                // parse() sets the formatter's own calendar, so hour and minute are read from
                // sdf.calendar rather than from the returned Date. For example, "23:30" gives hour
                // 23, minute 30. A ParseException keeps the 00:00 default.
                sdf.parse(currentTime)
                hour = sdf.calendar.get(Calendar.HOUR_OF_DAY)
                minute = sdf.calendar.get(Calendar.MINUTE)
            } catch (e: ParseException) {
                LogChannels.deviceLogger.error("SleepModeFragment pickTime parse error", e)
            }
        }
        context.showTimePickerDialog(context.getString(titleRes), hour, minute, true) { h, m ->
            viewModel.updateTime(actionType, h, m)
        }
    }

    /**
     * The animation is cancelled before super.onDestroyView so it does not run after the view is
     * torn down.
     */
    override fun onDestroyView() {
        binding.animationView.cancelAnimation()
        super.onDestroyView()
    }

    companion object : ProvisioningStep {
        private val TAG = "SleepModeFragment"

        /**
         * TAG doubles as the step name, so changing it changes the step's identity.
         */
        override fun getName(): String = TAG

        override fun newInstance(): SleepModeFragment = SleepModeFragment()
    }
}
