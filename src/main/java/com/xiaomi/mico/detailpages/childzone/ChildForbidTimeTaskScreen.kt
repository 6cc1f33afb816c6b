/*
 * Shows a bottom sheet with two time pickers for the start and end of a forbidden period and
 * returns the chosen times as a fragment result. newInstance stores hour and minute arguments,
 * using 21:00 and 07:00 for a null time. onCreate lets saved state override those values and
 * clamps each field into range. Each picker change updates its fields and redraws the subtitle
 * range, which marks an end not after the start as the next day. Nothing is sent until the right
 * button posts all four values under the request key and dismisses.
 */
package com.xiaomi.mico.detailpages.childzone

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.res2.StringResources
import app.resid.LayoutIds
import app.resource.ViewIds
import app.diagnostics.LogChannels
import com.xiaomi.mico.detailpages.model.WallClockTime
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.DatePickerContentTimePickerView
import java.util.Locale

class ChildForbidTimeTaskScreen : BaseBottomSheet() {
    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_START_HOUR = "start_hour"
        private const val ARG_START_MINUTE = "start_minute"
        private const val ARG_END_HOUR = "end_hour"
        private const val ARG_END_MINUTE = "end_minute"
        private const val STATE_START_HOUR = "state_start_hour"
        private const val STATE_START_MINUTE = "state_start_minute"
        private const val STATE_END_HOUR = "state_end_hour"
        private const val STATE_END_MINUTE = "state_end_minute"
        private const val DEFAULT_START_HOUR = 21
        private const val DEFAULT_END_HOUR = 7

        fun newInstance(
            requestKey: String,
            startTime: WallClockTime?,
            endTime: WallClockTime?
        ): ChildForbidTimeTaskScreen {
            return ChildForbidTimeTaskScreen().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_KEY, requestKey)
                    // A null time gives its default hour and minute 0, so a null start and a null
                    // end become 21:00 and 07:00.
                    putInt(ARG_START_HOUR, startTime?.hour ?: DEFAULT_START_HOUR)
                    putInt(ARG_START_MINUTE, startTime?.minute ?: 0)
                    putInt(ARG_END_HOUR, endTime?.hour ?: DEFAULT_END_HOUR)
                    putInt(ARG_END_MINUTE, endTime?.minute ?: 0)
                }
            }
        }
    }

    private lateinit var requestKey: String
    /**
     * Holds the picker state. The picker listeners write it, onSaveInstanceState saves it and
     * onCreate restores it.
     */
    private var startHour = DEFAULT_START_HOUR
    private var startMinute = 0
    private var endHour = DEFAULT_END_HOUR
    private var endMinute = 0

    // Bottom sheet content view

    @LayoutRes
    override fun getContentLayoutId(): Int {
        return LayoutIds.sheet_child_forbid_time_content
    }

    override fun getTitleText(): CharSequence? {
        return getString(StringResources.child_mode_forbid_video_time)
    }

    override fun getSubtitleText(): CharSequence? {
        return formatTimeRange()
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // requestKey is uninitialized when onCreate had no arguments, and it is blank when none
        // was passed. Without it no result can reach the caller, so the sheet closes before
        // binding the pickers.
        if (!::requestKey.isInitialized || requestKey.isBlank()) {
            LogChannels.deviceLogger.error("[DetailPages] ChildForbidTimeTaskScreen: missing requestKey")
            dismissAllowingStateLoss()
            return
        }

        setRightButtonVisible(true)

        contentView.findViewById<DatePickerContentTimePickerView>(ViewIds.startTimePicker).apply {
            bindTimePicker(this, startHour, startMinute) { hour, minute ->
                startHour = hour
                startMinute = minute
                // The subtitle is redrawn on every change, so the shown range and its next-day
                // mark follow the pickers.
                setSubtitleText(formatTimeRange())
            }
        }

        contentView.findViewById<DatePickerContentTimePickerView>(ViewIds.endTimePicker).apply {
            bindTimePicker(this, endHour, endMinute) { hour, minute ->
                endHour = hour
                endMinute = minute
                setSubtitleText(formatTimeRange())
            }
        }
    }

    override fun onRightButtonClick() {
        LogChannels.deviceLogger.info(
            "[DetailPages] ChildForbidTimeTaskScreen: confirm, start=${formatTime(startHour, startMinute)}, end=${formatTime(endHour, endMinute)}"
        )
        // Four ints are posted under the caller's key, taken as they stand from the pickers or
        // from the clamped initial values. Start and end are not checked against each other, so
        // equal times are sent too.
        parentFragmentManager.setFragmentResult(
            requestKey,
            bundleOf(
                "result_start_hour" to startHour,
                "result_start_minute" to startMinute,
                "result_end_hour" to endHour,
                "result_end_minute" to endMinute
            )
        )
        dismiss()
    }

    override fun isSheetHeightWrapContent(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        requestKey = args.getString(ARG_REQUEST_KEY).orEmpty()

        var incomingStartHour = args.getInt(ARG_START_HOUR, DEFAULT_START_HOUR)
        var incomingStartMinute = args.getInt(ARG_START_MINUTE, 0)
        var incomingEndHour = args.getInt(ARG_END_HOUR, DEFAULT_END_HOUR)
        var incomingEndMinute = args.getInt(ARG_END_MINUTE, 0)

        // When saved state is present, it overrides each argument so an unconfirmed edit survives
        // recreation. The elvis keeps the argument value when there is no saved state.
        incomingStartHour = savedInstanceState?.getInt(STATE_START_HOUR, incomingStartHour) ?: incomingStartHour
        incomingStartMinute = savedInstanceState?.getInt(STATE_START_MINUTE, incomingStartMinute) ?: incomingStartMinute
        incomingEndHour = savedInstanceState?.getInt(STATE_END_HOUR, incomingEndHour) ?: incomingEndHour
        incomingEndMinute = savedInstanceState?.getInt(STATE_END_MINUTE, incomingEndMinute) ?: incomingEndMinute

        // Clamping keeps hours in 0..23 and minutes in 0..59 before they reach the pickers or the
        // formatted range; for example, 24 becomes 23 and -1 becomes 0.
        startHour = incomingStartHour.coerceIn(0, 23)
        startMinute = incomingStartMinute.coerceIn(0, 59)
        endHour = incomingEndHour.coerceIn(0, 23)
        endMinute = incomingEndMinute.coerceIn(0, 59)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_START_HOUR, startHour)
        outState.putInt(STATE_START_MINUTE, startMinute)
        outState.putInt(STATE_END_HOUR, endHour)
        outState.putInt(STATE_END_MINUTE, endMinute)
        super.onSaveInstanceState(outState)
    }

    private fun formatTimeRange(): String {
        var start = formatTime(startHour, startMinute)
        var end = formatTime(endHour, endMinute)
        // An end time not after the start time falls on the next day
        if (endHour * 60 + endMinute <= startHour * 60 + startMinute) {
            // Times are compared as minutes since midnight. With 21:00 (1260) and 07:00 (420), 420
            // <= 1260, so the end gets the next-day string. Equal times such as 08:00 to 08:00
            // count as the next day too.
            end = getString(StringResources.child_mode_next_day_time, end)
        }
        return start + " - " + end
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // Each field is padded to two digits, so hour 7 and minute 5 give "07:05". The default
        // locale decides which digits are used.
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
    }

    private fun bindTimePicker(
        picker: DatePickerContentTimePickerView,
        hour: Int,
        minute: Int,
        onChanged: (Int, Int) -> Unit
    ) {
        // setTime runs before the listener is attached, so any change callback it might raise does
        // not reach onChanged.
        picker.setTime(hour, minute)
        picker.setOnTimeChangedListener { _: DatePickerContentTimePickerView, pickerHour: Int, pickerMinute: Int ->
            onChanged(pickerHour, pickerMinute)
        }
    }
}
