/*
 * Shows and edits a device's sleep-mode settings: an on/off switch, start and stop times, a
 * night-light switch and, on devices with the sleep-screen-off capability, a screen-off switch.
 * The NightMode object fetched by loadNightModeStatus is the shared state. Switch and time-picker
 * handlers change it in place, then pushNightMode sends it to the page device or to both speakers
 * of its stereo group. A successful send reloads the status quietly, while a failure shows a toast
 * and revertNightModeAction undoes the local edit by action type. The screen-off switch has its
 * own fetch and set path through ScreenSettingRepository on lifecycleScope coroutines, and two
 * flags keep programmatic switch updates from being treated as user input.
 */
package com.xiaomi.mico.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.api.model.Remote
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.base.DayNightThemeResolver
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.detailpages.screensetting.ScreenSettingRepository
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.widget.SwitchItemView
import com.xiaomi.smarthome.router.annotation.RouterUri
import databinding.NightModeSettingBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import logging.ErrorLog
import miuix.appcompat.app.ActionBar

@RouterUri(path = ["mico://device/sleep_mode"])
class NightModeSettingActivityV2 : DeviceScopedMiuixActivity() {
    /**
     * Assigned in onCreate and read by every other method, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: NightModeSettingBinding
    private val screenSettingRepository = ScreenSettingRepository()
    /**
     * Null until the first successful status load, and every handler that reads it returns early
     * while it is null, so no change can be pushed before the device state is known. Handlers
     * change this same instance, so it holds local edits until a reload replaces it.
     */
    private var nightMode: NightMode? = null
    /**
     * Raised while refreshNightModeViews writes the switches. The night-mode and night-light
     * handlers return early while it is set, so a view refresh is not pushed back as a new change.
     */
    private var updatingViews = false
    /**
     * Raised around programmatic writes to the screen-off switch so that onSleepScreenOffChanged
     * ignores them.
     */
    private var sleepScreenSyncing = false
    /**
     * Value that the start or stop time held before the latest pick, which revertNightModeAction
     * restores if that update fails. One slot serves both times.
     */
    private var previousTime: String? = null
    /**
     * Value that the night-mode or night-light flag held before the latest toggle, which
     * revertNightModeAction restores if that update fails.
     */
    private var previousFlag = false

    override val showActionBar: Boolean
        get() = true

    override fun getActionBarThemeRes(): Int = R.style.MicoActionBarTheme_Night

    /**
     * The base theme is adjusted by DayNightThemeResolver using mico and the current
     * configuration.
     */
    override fun resolveDayNightTheme(): DayNightTheme? {
        return DayNightThemeResolver.resolveTheme(super.resolveDayNightTheme(), mico, resources.configuration)
    }

    override fun getActionBarTitlePaddingStart(): Int {
        return resources.getDimensionPixelSize(R.dimen.action_bar_secondary_title_padding_start)
    }

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, R.color.navigation_bar_color)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        ActionBarUtils.setTitle(actionBar, R.string.sleep_mode)
        actionBar.setBackgroundDrawable(null)
        ActionBarUtils.setContentColor(actionBar, ContextCompat.getColor(this, R.color.mds_actionbar_color))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NightModeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (mico?.hasPremiumDarkThemeFeature() == true) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }

        binding.nightModeSwitch.setOnCheckedChangeListener { view, isChecked ->
            onNightModeSwitchChanged(view, isChecked)
        }
        binding.startTimeItem.setOnItemClick { this.onStartTimeItemClick() }
        binding.stopTimeItem.setOnItemClick { this.onStopTimeItemClick() }
        binding.nightLightSwitch.setOnCheckedChangeListener { view, isChecked ->
            onNightLightChanged(view, isChecked)
        }
        // Stays hidden until a loaded status with night mode on makes refreshNightModeViews show
        // it.
        binding.nightModeDetailContainer.visibility = View.GONE

        // With the screen-off capability, the light switch is hidden and the screen-off switch and
        // extra group are shown, and its current value is fetched separately from the night-mode
        // status.
        if (mico?.hasCapability(MicoCapability.SLEEP_SCREEN_OFF) == true) {
            binding.nightLightSwitch.visibility = View.GONE
            binding.extraSettingsGroup.visibility = View.VISIBLE
            binding.sleepScreenOffSwitch.visibility = View.VISIBLE
            binding.sleepScreenOffSwitch.setOnCheckedChangeListener { view, isChecked ->
                onSleepScreenOffChanged(view, isChecked)
            }
            getSleepScreenOffStatus()
        } else {
            // Without the screen-off capability, the light switch and the extra group appear only
            // with NIGHT_MODE_DETAIL, and the screen-off switch is always hidden.
            val showLightVolume = mico?.hasCapability(MicoCapability.NIGHT_MODE_DETAIL) == true
            val visibility = if (showLightVolume) View.VISIBLE else View.GONE
            binding.nightLightSwitch.visibility = visibility
            binding.sleepScreenOffSwitch.visibility = View.GONE
            binding.extraSettingsGroup.visibility = visibility
        }

        // The first load shows the progress dialog, while reloads after a successful update pass
        // false.
        loadNightModeStatus(true)
        PersonalCenterStatUtil.recordClickEvent("show_night_mode_settings")
    }

    /**
     * Replaces nightMode with the fetched result and redraws. On failure nightMode is left as it
     * was, so the handlers stay inactive if no load has succeeded yet.
     */
    private fun loadNightModeStatus(showDialog: Boolean) {
        if (showDialog) {
            showProgressDialog()
        }
        MicoApiHelper.getNightModeStatus(pageDeviceId, object : ApiRequest.Listener<NightMode> {
            override fun onSuccess(result: NightMode) {
                dismissProgressDialog()
                nightMode = result
                refreshNightModeViews()
            }

            override fun onFailure(error: ApiError) {
                dismissProgressDialog()
                Toast.makeText(context, R.string.night_mode_get_settings_failed, Toast.LENGTH_LONG).show()
            }
        }).bindToLifecycle(this)
    }

    /**
     * An error shows the switch as off. Both outcomes write under the sync flag so the change is
     * not sent back.
     */
    private fun getSleepScreenOffStatus() {
        lifecycleScope.launch {
            val result = screenSettingRepository.getSleepScreenOff(pageDeviceId)
            if (result is ApiResult.Success) {
                sleepScreenSyncing = true
                binding.sleepScreenOffSwitch.setChecked(result.data.enable)
                sleepScreenSyncing = false
            }
            if (result is ApiResult.Error) {
                sleepScreenSyncing = true
                binding.sleepScreenOffSwitch.setChecked(false)
                sleepScreenSyncing = false
            }
        }
    }

    private fun refreshNightModeViews() {
        // Does nothing until a status has loaded.
        val data = nightMode ?: return
        updatingViews = true
        binding.nightModeSwitch.setChecked(data.isNightMode)
        binding.nightModeDetailContainer.visibility = if (data.isNightMode) View.VISIBLE else View.GONE
        binding.nightLightSwitch.setChecked(data.isNightLight)
        val start = data.start
        val stop = data.stop
        binding.startTimeItem.setRightText(start)
        // The stop item shows the range-aware label, so start 23:00 with stop 07:00 displays the
        // stop as next-day text.
        binding.stopTimeItem.setRightText(formatTimeRange(start!!, stop!!))
        updatingViews = false
    }

    private fun onNightModeSwitchChanged(view: SwitchItemView, isChecked: Boolean) {
        val data = nightMode ?: return
        if (updatingViews) {
            return
        }
        // The change is applied to the shared object before sending, so a failed send has to flip
        // it back through revertNightModeAction with action type 1.
        previousFlag = data.isNightMode
        data.setMode(isChecked)
        binding.nightModeDetailContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
        pushNightMode(data, 1)
    }

    private fun onStartTimeItemClick() {
        showTimePicker(true)
    }

    private fun onStopTimeItemClick() {
        showTimePicker(false)
    }

    private fun onNightLightChanged(view: SwitchItemView, isChecked: Boolean) {
        val data = nightMode ?: return
        if (updatingViews) {
            return
        }
        previousFlag = data.isNightLight
        data.setLight(isChecked)
        pushNightMode(data, 2)
    }

    private fun onSleepScreenOffChanged(view: SwitchItemView, isChecked: Boolean) {
        if (sleepScreenSyncing) {
            return
        }
        setSleepScreenOff(isChecked)
    }

    /** Marks the stop time as next-day when it is not after the start time. */
    private fun formatTimeRange(startTime: String, stopTime: String): String {
        // Example: start 23:00 gives 1380 and stop 07:00 gives 420. Since 420 <= 1380, the
        // next-day string is used. Equal times also count as next day. If either time fails to
        // parse (-1), the stop time is returned unchanged.
        val startMinutes = parseTimeToMinutes(startTime)
        val stopMinutes = parseTimeToMinutes(stopTime)
        if (startMinutes >= 0 && stopMinutes >= 0 && stopMinutes <= startMinutes) {
            return getString(R.string.night_day_next_day, stopTime)
        }
        return stopTime
    }

    /** Converts "HH:mm" to minutes of the day, or -1 if the value is invalid. */
    private fun parseTimeToMinutes(time: String?): Int {
        if (time.isNullOrEmpty()) {
            return -1
        }
        // Example: "07:30" gives 7*60+30 = 450. "24:00" fails the hour range and gives -1. "7:5"
        // gives 425 because toInt accepts single digits. "7:30:00" has three parts and gives -1.
        val parts = time.split(":")
        if (parts.size != 2) {
            return -1
        }
        return try {
            val hour = parts[0].toInt()
            val minute = parts[1].toInt()
            if (hour !in 0..23 || minute !in 0..59) {
                return -1
            }
            hour * 60 + minute
        } catch (e: NumberFormatException) {
            -1
        }
    }

    private fun showTimePicker(isStartTime: Boolean) {
        val data = nightMode ?: return
        // The picker opens on the saved time when it parses as HH:mm, otherwise on the current
        // clock time. A parse failure is reported and the clock time is kept.
        val savedTime = if (isStartTime) data.start else data.stop
        val now = Calendar.getInstance()
        var hour = now.get(Calendar.HOUR_OF_DAY)
        var minute = now.get(Calendar.MINUTE)
        if (!savedTime.isNullOrEmpty()) {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            try {
                sdf.parse(savedTime)
                // Hour and minute are read from the formatter's own calendar, which the parse call
                // has just filled.
                hour = sdf.calendar.get(Calendar.HOUR_OF_DAY)
                minute = sdf.calendar.get(Calendar.MINUTE)
            } catch (e: ParseException) {
                ErrorLog.report(e)
            }
        }

        val titleRes = if (isStartTime) R.string.select_start_time else R.string.select_stop_time
        // Action types 4 and 5 tell revertNightModeAction which time to restore on failure.
        val actionType = if (isStartTime) 4 else 5
        TimePickerSheet.newInstance(getString(titleRes), hour, minute)
            .setOnTimeSetListener { pickedHour, pickedMinute ->
                onTimePicked(isStartTime, data, actionType, pickedHour, pickedMinute)
            }
            .show(supportFragmentManager, "NightModeTimePickerSheet")
    }

    private fun onTimePicked(
        isStartTime: Boolean,
        data: NightMode,
        actionType: Int,
        hourOfDay: Int,
        minute: Int
    ) {
        // Zero-padded HH:mm, so hour 9 and minute 5 give "09:05", the form parseTimeToMinutes and
        // showTimePicker read back.
        val timeString = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
        if (isStartTime) {
            // The old value is saved before it is overwritten so that a failed push can restore
            // it.
            previousTime = data.start
            data.start = timeString
        } else {
            previousTime = data.stop
            data.stop = timeString
        }
        // The views show the new time right away, before the server answers.
        refreshNightModeViews()
        pushNightMode(data, actionType)
    }

    /**
     * Undoes a local change after a failed update.
     * Action types: 1 night mode, 2 night light, 4 start time, 5 stop time.
     */
    private fun revertNightModeAction(actionType: Int) {
        // Types 1 and 2 restore previousFlag. Types 4 and 5
        // restore previousTime, and any other type only redraws.
        val data = nightMode ?: return
        when (actionType) {
            1 -> data.setMode(previousFlag)
            2 -> data.setLight(previousFlag)
            4 -> data.start = previousTime
            5 -> data.stop = previousTime
            else -> Unit
        }
        refreshNightModeViews()
    }

    /** Sends the setting to both speakers when the device belongs to a stereo group. */
    private fun pushNightMode(data: NightMode, actionType: Int) {
        showProgressDialog()
        val deviceId = pageDeviceId
        // The stereo group list is read from MicoManager as JSON and parsed with Gson on every
        // push.
        val stereoGroups = GsonUtil.getGson().fromJson<List<StereoData.StereoGroup?>>(
            MicoManager.getInstance().getStereoGroupJson(),
            object : TypeToken<List<StereoData.StereoGroup?>>() {}.type
        )
        // Device ids match either side case-insensitively. The first matching group gets the
        // setting on both its left and right devices and the method returns, so the page device is
        // not sent a third time. With no matching group, only the page device is sent.
        if (ContainerUtil.hasData(stereoGroups)) {
            for (group in stereoGroups.orEmpty()) {
                if (group != null && (group.leftDeviceId.equals(deviceId, ignoreCase = true) || group.rightDeviceId.equals(deviceId, ignoreCase = true))) {
                    sendNightModeToDevice(group.leftDeviceId, data, actionType)
                    sendNightModeToDevice(group.rightDeviceId, data, actionType)
                    return
                }
            }
        }
        sendNightModeToDevice(deviceId, data, actionType)
    }

    private fun sendNightModeToDevice(deviceId: String, data: NightMode, actionType: Int) {
        // Volume is set to true before every send, and light is forced to true when the device
        // lacks NIGHT_MODE_DETAIL, where the light switch is always hidden. These writes change
        // the shared nightMode object itself.
        data.setVolume(true)
        if (mico?.hasCapability(MicoCapability.NIGHT_MODE_DETAIL) != true) {
            data.setLight(true)
        }
        MicoApiHelper.setNightMode(deviceId, data, object : ApiRequest.Listener<MicoResponse.NullInfo> {
            override fun onSuccess(result: MicoResponse.NullInfo) {
                // Success reloads the status without a dialog so that the views reflect what the
                // server holds.
                loadNightModeStatus(false)
                dismissProgressDialog()
            }

            override fun onFailure(error: ApiError) {
                dismissProgressDialog()
                Toast.makeText(context, R.string.operate_fail, Toast.LENGTH_LONG).show()
                // Failure undoes the local edit named by the action type and redraws.
                revertNightModeAction(actionType)
            }
        }).bindToLifecycle(this)
    }

    /**
     * On success the switch is set to the sent value under the sync flag. On error the real state
     * is fetched again, which resets the switch, and a toast is shown.
     */
    private fun setSleepScreenOff(enabled: Boolean) {
        lifecycleScope.launch {
            val result = screenSettingRepository.setSleepScreenOff(pageDeviceId, enabled)
            if (result is ApiResult.Success) {
                sleepScreenSyncing = true
                binding.sleepScreenOffSwitch.setChecked(enabled)
                sleepScreenSyncing = false
            }
            if (result is ApiResult.Error) {
                getSleepScreenOffStatus()
                Toast.makeText(context, R.string.operate_fail, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object
}
