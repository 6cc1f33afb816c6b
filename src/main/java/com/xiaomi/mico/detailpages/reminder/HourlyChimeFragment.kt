/*
 * Shows and edits a device's on-the-hour chime setting: a switch turns the chime on or off, and a
 * multi-select tag group picks which of the 24 hours it sounds. initViewModel fetches the current
 * config through loadStatus, which fills chimeEnabled and selectedHours and then syncs the switch,
 * the tags and their visibility. Every switch toggle or hour change sends the whole config,
 * meaning the enabled flag plus the hour list, through setHourlyChimeConfig. Both fields must
 * therefore hold their latest values before any save. An empty hour selection is refused, and the
 * tags are reset from selectedHours.
 */
package com.xiaomi.mico.detailpages.reminder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.common.DetailPageFragment
import com.xiaomi.mico.common.util.ToastUtil
import app.binding.HourlyChimeFragmentBinding
import kotlinx.coroutines.launch
import app.upload.AppLogger
import res.StringRes

class HourlyChimeFragment : DetailPageFragment<HourlyChimeFragmentBinding, BaseViewModel>() {

    /**
     * The label at index n is hour n (index 7 is "07:00"), so the hour numbers in selectedHours
     * line up with positions in this list.
     */
    private val hourLabels: List<String> = (0..23).map { "%02d:00".format(it) }

    private val pageViewModel: BaseViewModel by lazy { ViewModelProvider(this).get(BaseViewModel::class.java) }
    override fun getViewModel(): BaseViewModel = pageViewModel

    /**
     * Local copy of the enabled flag. It is sent with every hour save and decides whether the tags
     * accept taps when they are redrawn.
     */
    private var chimeEnabled = false

    /**
     * The last accepted hours, each 0 to 23. The tag listener never stores an empty list here, and
     * it is the state restored when an empty selection is rejected.
     */
    private var selectedHours: List<Int> = emptyList()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HourlyChimeFragmentBinding {
        return HourlyChimeFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViewModel() {
        AppLogger.logger.info("[DetailPages] HourlyChimeFragment: initViewModel deviceId=${deviceId?.takeLast(6)}")
        super.initViewModel()
        // The fetch runs asynchronously, so chimeEnabled and selectedHours keep their initial
        // values (false and empty) until it completes.
        loadStatus()
    }

    override fun initViews() {
        AppLogger.logger.info("[DetailPages] HourlyChimeFragment: initViews")
        super.initViews()

        // updateSwitch replaces this listener with its own, so any change to what a toggle does
        // must be made in both places.
        binding.switchHourlyChime.setOnCheckedChangeListener { _, isChecked ->
            AppLogger.logger.info("[DetailPages] HourlyChimeFragment: switch toggled isChecked=$isChecked")
            onSwitchChanged(isChecked)
        }

        // Setup tag group for hour selection
        binding.tagGroupHours.apply {
            setMultiSelectTags(hourLabels)
            setOnMultiSelectionChangedListener { selected ->
                AppLogger.logger.info("[DetailPages] HourlyChimeFragment: hour selection changed size=${selected.size}")
                // An empty selection is never saved. The tags are redrawn from selectedHours
                // instead: if {8, 20} was accepted and the user deselects both, tags 8 and 20 come
                // back selected.
                if (selected.isEmpty()) {
                    // Prevent empty selection — revert
                    AppLogger.logger.info("[DetailPages] HourlyChimeFragment: empty selection rejected")
                    getSafeActivity()?.let { activity ->
                        ToastUtil.showToastWithContextText(activity, getString(StringRes.tell_the_time_on_the_hour_one_item_at_least))
                    }
                    // Restore the current state
                    updateHourTags(selectedHours)
                } else {
                    // Store before saving, because saveHours reads selectedHours rather than
                    // taking a parameter.
                    selectedHours = selected
                    saveHours()
                }
            }
        }
    }

    private fun loadStatus() {
        AppLogger.logger.info("[DetailPages] HourlyChimeFragment: loadStatus started")
        // The request runs in the fragment's lifecycle scope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            // On success the config is copied into the fields and the UI. On error nothing changes
            // except a log entry whose message is cut to 160 characters.
            when (val result = DetailApiHelper.getHourlyChime(deviceId)) {
                is ApiResult.Success -> {
                    val response = result.data
                    chimeEnabled = response.isEnabled()
                    // A null list becomes empty and out-of-range values are dropped, so [7, 24,
                    // -1, 12] becomes [7, 12].
                    selectedHours = (response.chime_hourly ?: emptyList()).filter { it in 0..23 }
                    AppLogger.logger.info("[DetailPages] HourlyChimeFragment: loadStatus success enabled=${response.isEnabled()} selectedCount=${selectedHours.size}")
                    // updateSwitch checks the switch without calling onSwitchChanged, so loading
                    // does not send a save back. updateHourTags runs after chimeEnabled is set, so
                    // it enables the tags from the loaded flag.
                    updateSwitch(response.isEnabled())
                    updateHourTags(selectedHours)
                    updateVisibility(response.isEnabled())
                }
                is ApiResult.Error -> AppLogger.logger.error("[DetailPages] HourlyChimeFragment: loadStatus failed code=${result.code} message=${result.message?.take(160)}")
            }
        }
    }

    private fun onSwitchChanged(enabled: Boolean) {
        AppLogger.logger.info("[DetailPages] HourlyChimeFragment: onSwitchChanged enabled=$enabled")
        // The flag and visibility change before the request completes and stay changed whatever
        // its result. The current selectedHours is sent along with the new flag.
        chimeEnabled = enabled
        updateVisibility(enabled)

        lifecycleScope.launch {
            when (val result = DetailApiHelper.setHourlyChime(deviceId, enabled, selectedHours)) {
                is ApiResult.Success -> AppLogger.logger.info("[DetailPages] HourlyChimeFragment: setHourlyChimeConfig success enabled=$enabled")
                is ApiResult.Error -> AppLogger.logger.error("[DetailPages] HourlyChimeFragment: setHourlyChimeConfig failed enabled=$enabled code=${result.code} message=${result.message?.take(160)}")
            }
        }
    }

    /**
     * The hours go out together with the current chimeEnabled, because this one call sets both. A
     * failure is only logged.
     */
    private fun saveHours() {
        AppLogger.logger.info("[DetailPages] HourlyChimeFragment: saveHours selectedHours=$selectedHours isChimeEnabled=$chimeEnabled")
        lifecycleScope.launch {
            when (val result = DetailApiHelper.setHourlyChime(deviceId, chimeEnabled, selectedHours)) {
                is ApiResult.Success -> AppLogger.logger.info("[DetailPages] HourlyChimeFragment: saveHours success selectedHours=$selectedHours")
                is ApiResult.Error -> AppLogger.logger.error("[DetailPages] HourlyChimeFragment: saveHours failed selectedCount=${selectedHours.size} code=${result.code} message=${result.message?.take(160)}")
            }
        }
    }

    private fun updateHourTags(hours: List<Int>) {
        // Rebuilds the tags with the given hours selected, then enables them from chimeEnabled
        // rather than from any argument.
        binding.tagGroupHours.setMultiSelectTags(hourLabels, hours.toSet())
        binding.tagGroupHours.setTagsEnabled(chimeEnabled)
    }

    /**
     * When the chime is off, the divider and the hour tags are hidden and the tags stop accepting
     * taps. When it is on, both are shown and enabled.
     */
    private fun updateVisibility(enabled: Boolean) {
        binding.hourDivider.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.tagGroupHours.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.tagGroupHours.setTagsEnabled(enabled)
    }

    private fun updateSwitch(enabled: Boolean) {
        // Detaching the listener first stops the programmatic setChecked from reaching
        // onSwitchChanged and sending a save. The listener attached afterwards calls
        // onSwitchChanged the same way, without the toggle log line.
        binding.switchHourlyChime.setOnCheckedChangeListener(null)
        binding.switchHourlyChime.setChecked(enabled)
        binding.switchHourlyChime.setOnCheckedChangeListener { _, isChecked -> onSwitchChanged(isChecked) }
    }

    companion object {
        /**
         * Only deviceId is passed in, through the arguments built by
         * DetailPageFragment.createArguments.
         */
        fun newInstance(deviceId: String): HourlyChimeFragment {
            return HourlyChimeFragment().apply {
                arguments = DetailPageFragment.createArgs(deviceId)
            }
        }
    }
}
