/*
 * Shows a dialog with a media volume slider and, when the device has the alarm-volume capability,
 * an alarm volume slider. The dialog is built through newInstance, which puts the device id, the
 * capability flag and the initial volumes into the arguments. onCreateDialog shows those initial
 * values, then starts coroutines that fetch the current volumes and overwrite the sliders when
 * they arrive. Releasing a slider sends its value, raised to at least 4, to the device. Fetched
 * alarm volumes and accepted alarm writes are passed to the parent fragment if it implements
 * VolumeChangeListener; media volume changes are not passed on.
 */
package com.xiaomi.mico.devicemgmt

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.widget.SliderView
import app.diagnostics.LogChannels
import kotlinx.coroutines.launch
import app.res2.StringResources

class VolumeControlDialog : DialogFragment() {

    /**
     * Both sliders are set in onCreateDialog and cleared in onDestroyView, so every later use goes
     * through a safe call.
     */
    private var mediaSlider: SliderView? = null
    private var alarmSlider: SliderView? = null

    /**
     * Callers look this up by casting parentFragment, so it is never called when the dialog's
     * parent fragment does not implement it.
     */
    interface VolumeChangeListener {
        fun onVolumeChanged(deviceId: String, volume: Int)
    }

    /**
     * requireArguments throws if the dialog was created without arguments, so instances should
     * come from newInstance.
     */
    private val deviceId: String by lazy {
        requireArguments().getString(ARG_DEVICE_ID, "")
    }

    /**
     * The default of true applies only when the argument is absent; newInstance always writes this
     * flag.
     */
    private val supportAlarm: Boolean by lazy {
        requireArguments().getBoolean(ARG_SUPPORT_ALARM, true)
    }

    companion object {
        private const val ARG_DEVICE_ID = "arg_device_id"
        private const val ARG_SUPPORT_ALARM = "arg_support_alarm"
        private const val ARG_INITIAL_MEDIA_VOLUME = "arg_initial_media_volume"
        private const val ARG_INITIAL_ALARM_VOLUME = "arg_initial_alarm_volume"

        fun newInstance(deviceId: String, initialMediaVolume: Int, initialAlarmVolume: Int): VolumeControlDialog {
            val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            // When no device matches the id, alarm support is false and the alarm slider will be
            // hidden.
            val supportAlarm = mico?.hasCapability(MicoCapability.ALARM_VOLUME) ?: false
            return VolumeControlDialog().apply {
                arguments = bundleOf(
                    ARG_DEVICE_ID to deviceId,
                    ARG_SUPPORT_ALARM to supportAlarm,
                    ARG_INITIAL_MEDIA_VOLUME to initialMediaVolume,
                    ARG_INITIAL_ALARM_VOLUME to initialAlarmVolume,
                )
            }
        }
    }

    private fun loadMediaVolume() {
        lifecycleScope.launch {
            val result = DeviceMgmtApiHelper.getPlayerStatus(deviceId)
            // On success the fetched value replaces whatever initial value the slider was showing;
            // on error the slider keeps its current value and the failure is only logged.
            if (result is ApiResult.Success) {
                val playerStatus: PlayerStatus = result.data
                LogChannels.info("VolumeDialog loadMediaVolume: ${playerStatus.volume}")
                mediaSlider?.progress = playerStatus.volume
                updateMediaTitle(playerStatus.volume)
            }
            if (result is ApiResult.Error) {
                LogChannels.error("VolumeDialog loadMediaVolume failed: ${result.message}")
            }
        }
    }

    private fun loadAlarmVolume() {
        lifecycleScope.launch {
            val result = DeviceMgmtApiHelper.getAlarmVolume(deviceId)
            if (result is ApiResult.Success) {
                val response: RemoteResponse.AlarmVolumeResponse = result.data
                LogChannels.info("VolumeDialog loadAlarmVolume: ${response.volume}")
                alarmSlider?.progress = response.volume
                updateAlarmTitle(response.volume)
                (parentFragment as? VolumeChangeListener)?.onVolumeChanged(deviceId, response.volume)
            }
            if (result is ApiResult.Error) {
                LogChannels.error("VolumeDialog loadAlarmVolume failed: ${result.message}")
            }
        }
    }

    private fun setMediaVolume(vol: Int) {
        // Raises the value to at least 4 before sending, so a slider left at 2 sends 4; there is
        // no upper limit here.
        val safeVolume = vol.coerceAtLeast(4)
        lifecycleScope.launch {
            val result = DeviceMgmtApiHelper.setPlayerVolume(deviceId, safeVolume)
            if (result is ApiResult.Error) {
                LogChannels.error("VolumeDialog setMediaVolume failed: ${result.message}")
            }
        }
    }

    private fun setAlarmVolume(vol: Int) {
        val safeVolume = vol.coerceAtLeast(4)
        lifecycleScope.launch {
            val result = DeviceMgmtApiHelper.setAlarmVolume(deviceId, safeVolume)
            // The parent is told only after the device accepts the write, and it receives the
            // raised value, not the raw slider value.
            if (result is ApiResult.Success) {
                (parentFragment as? VolumeChangeListener)?.onVolumeChanged(deviceId, safeVolume)
            }
            if (result is ApiResult.Error) {
                LogChannels.error("VolumeDialog setAlarmVolume failed: ${result.message}")
            }
        }
    }

    private fun updateMediaTitle(volume: Int) {
        // Only the displayed percent is limited to the range 0 to 100, so a volume of 130 shows as
        // 100 while the slider's progress stays at 130.
        mediaSlider?.setHeaderTitle(getString(
            StringResources.volume_media_with_percent,
            volume.coerceIn(0, 100),
        ))
    }

    private fun updateAlarmTitle(volume: Int) {
        alarmSlider?.setHeaderTitle(getString(
            StringResources.volume_alarm_with_percent,
            volume.coerceIn(0, 100),
        ))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val dialog = Dialog(ctx)
        val root = layoutInflater.inflate(DmLayoutRes.dm_dialog_volume_control, null)

        mediaSlider = root.findViewById(DmIdRes.sliderMediaVolume)
        alarmSlider = root.findViewById(DmIdRes.sliderAlarmVolume)

        // Without alarm support, the second slider is hidden and the media slider is drawn as a
        // single item.
        if (!supportAlarm) {
            alarmSlider?.visibility = View.GONE
            mediaSlider?.setPosition(SliderView.Position.SINGLE)
        }

        // A value of -1 means no initial volume was given, so the slider keeps its layout default;
        // an initial alarm volume is ignored when alarm is unsupported.
        val initMedia = requireArguments().getInt(ARG_INITIAL_MEDIA_VOLUME, -1)
        if (initMedia != -1) mediaSlider?.progress = initMedia
        val initAlarm = requireArguments().getInt(ARG_INITIAL_ALARM_VOLUME, -1)
        if (initAlarm != -1 && supportAlarm) alarmSlider?.progress = initAlarm

        // Titles are drawn from the values the sliders hold before any fetched value arrives.
        updateMediaTitle(mediaSlider?.progress ?: 0)
        if (supportAlarm) updateAlarmTitle(alarmSlider?.progress ?: 0)

        loadMediaVolume()
        if (supportAlarm) loadAlarmVolume()

        mediaSlider?.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            override fun onStartTracking(slider: SliderView) {}
            // The volume is sent once, when the user releases the slider, rather than on every
            // progress change.
            override fun onStopTracking(slider: SliderView) {
                setMediaVolume(slider.progress)
            }

            override fun onProgressChanged2(slider: SliderView, progress: Int, fromUser: Boolean) {
                // The user may not drag below the minimum volume of 4
                if (fromUser && progress < 4) {
                    slider.progress = 4
                } else {
                    updateMediaTitle(progress)
                }
            }
        })
        alarmSlider?.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            override fun onStartTracking(slider: SliderView) {}
            override fun onStopTracking(slider: SliderView) {
                setAlarmVolume(slider.progress)
            }

            override fun onProgressChanged2(slider: SliderView, progress: Int, fromUser: Boolean) {
                // The alarm slider uses the same floor of 4 as the media slider.
                if (fromUser && progress < 4) {
                    slider.progress = 4
                } else {
                    updateAlarmTitle(progress)
                }
            }
        })

        dialog.setContentView(root)
        // The transparent background lets the layout's own shape show; the window is full width,
        // centered, has no animation and dims what is behind it to 0.2.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setWindowAnimations(0)
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.2f)
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, fetch results that arrive later skip the slider updates because of the safe
        // calls.
        mediaSlider = null
        alarmSlider = null
    }
}
