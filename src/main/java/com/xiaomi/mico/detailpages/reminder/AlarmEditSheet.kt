/*
 * Presents a bottom-sheet form that creates or edits one alarm on a device. onCreate copies every
 * value from the arguments Bundle built by create into plain fields. The content view then binds a
 * time picker, the repeat, ringtone and comment rows, and a volume slider. Child sheets write
 * their choices back into those fields. Saving reads the picker once more, turns hour, minute and
 * repeat mode into a trigger time in epoch seconds, builds a spoken reminder text, and passes an
 * AlarmSaveParams to the save listener before dismissing. The rings and both listeners are plain
 * fields that are never written to the arguments or the saved state.
 */
package com.xiaomi.mico.detailpages.reminder

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.StringRes
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.model.AlarmRepeatDayCodec
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.DatePickerContentTimePickerView
import com.xiaomi.mico.widget.showConfirmDialog
import com.xiaomi.mico.widget.SliderView
import kotlinx.coroutines.launch
import app.resid.LayoutIds
import app.resource.StringResourceIds
import app.resid.ViewIds
import app.upload.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class AlarmEditSheet : BaseBottomSheet() {

    private lateinit var pickerTime: DatePickerContentTimePickerView
    private lateinit var tvRepeat: TextView
    private lateinit var tvRingtone: TextView
    private lateinit var tvComment: TextView
    private lateinit var sliderVolume: SliderView

    private var deviceId = ""
    private var isEdit = false
    /**
     * Stays null for a new alarm; deleteAlarm does nothing while it is null.
     */
    private var alarmId: String? = null
    /**
     * The 8:00 default lasts only until setTimeFromArgs in onCreate replaces hour and minute.
     */
    private var hour = 8
    private var minute = 0
    /**
     * Day numbers run from 0 for Sunday to 6 for Saturday, as weekdayLabel maps them; they are
     * sent only in custom repeat mode.
     */
    private var repeatDays: MutableList<Int> = mutableListOf()
    private var repeatMode = ALARM_REPEAT_ONCE
    /**
     * Fixed trigger date in milliseconds; 0 means there is none, so trigger times are worked out
     * from hour and minute alone.
     */
    private var timestampMillis = 0L
    private var ringtone = ""
    private var ringtoneName = ""
    private var ringtoneType = ""
    private var ringtoneVideo: String? = null
    private var ringtoneVideoImage: String? = null
    private var event = ""
    /**
     * -1 marks a volume that cannot be used; usable values lie in VOLUME_RANGE.
     */
    private var volume = -1
    /**
     * Replaces the volume in clampVolume and submitSave whenever volume is outside 0..100.
     */
    private var fallbackVolume = 50
    /**
     * When true, the slider is hidden and an unusable passed volume is fetched from the device
     * instead.
     */
    private var supportsDeviceVolume = false
    /**
     * Stays true while the device volume fetch is pending, and keeps the save button disabled
     * until then.
     */
    private var volumeOutOfRange = false
    private var supportVideoAlarm = false
    /**
     * Used to look up display names for the current ringtone, and handed on to the ringtone sheet.
     */
    private var rings: List<RemoteResponse.AlarmRing> = emptyList()

    private var saveListener: ((AlarmSaveParams) -> Unit)? = null
    private var deleteListener: ((String) -> Unit)? = null

    /**
     * Returns this so the call can be chained after create.
     */
    fun setRings(rings: List<RemoteResponse.AlarmRing>): AlarmEditSheet {
        this.rings = rings
        return this
    }

    fun setOnSaveListener(listener: ((AlarmSaveParams) -> Unit)?) {
        saveListener = listener
    }

    fun setOnDeleteListener(listener: ((String) -> Unit)?) {
        deleteListener = listener
    }

    override fun getContentLayoutId() = LayoutIds.sheet_alarm_edit_content

    /**
     * Reads isEdit, which keeps its default false until onCreate has read the arguments.
     */
    override fun getTitleText() = getString(
        if (isEdit) StringRes.alarm_edit_title else StringRes.alarm_add_title
    )

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        AppLogger.logger.info("${TAG}: onContentViewCreated")
        pickerTime = contentView.findViewById(ViewIds.pickerTime)
        tvRepeat = contentView.findViewById(ViewIds.tvRepeat)
        tvRingtone = contentView.findViewById(ViewIds.tvRingtone)
        tvComment = contentView.findViewById(ViewIds.tvComment)
        sliderVolume = contentView.findViewById(ViewIds.sliderAlarmVolume)

        setupTimePicker()
        contentView.findViewById<View>(ViewIds.layoutRepeat)?.setOnClickListener { showRepeatOptions() }
        contentView.findViewById<View>(ViewIds.layoutRingtone)?.setOnClickListener { showRingtonePicker() }
        contentView.findViewById<View>(ViewIds.layoutComment)?.setOnClickListener { showCommentInput() }
        // The delete button is shown only in edit mode.
        contentView.findViewById<View>(ViewIds.btnDeleteAlarm)?.let { btn ->
            btn.visibility = if (isEdit) View.VISIBLE else View.GONE
            btn.setOnClickListener { showDeleteConfirm() }
        }
        refreshRepeatView()
        refreshRingtoneView()
        refreshCommentView()
        // Runs last because it may disable the right button and start an asynchronous volume
        // fetch.
        setupVolumeSlider()
    }

    override fun onRightButtonClick() {
        AppLogger.logger.info("${TAG}: onRightButtonClick (save)")
        submitSave()
    }

    /**
     * Order matters here: repeatDays must be parsed before repeatMode, because defaultRepeatMode
     * reads it, and the time must be set before resetDefaultRingtone and the refresh calls use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            deviceId = args.getString(ARG_DEVICE_ID, "")
            isEdit = args.getBoolean(ARG_IS_EDIT, false)
            alarmId = args.getString(ARG_ALARM_ID)
            val argHour = args.getInt(ARG_HOUR, -1)
            val argMinute = args.getInt(ARG_MINUTE, -1)
            // Entries that are not integers are dropped, so " 1, 2,x,5" becomes [1, 2, 5]; a blank
            // string keeps the empty list.
            repeatDays = args.getString(ARG_REPEAT_DAYS, "").takeUnless { it.isBlank() }?.let { str ->
                str.split(",").mapNotNull { it.trim().toIntOrNull() }.toMutableList()
            } ?: repeatDays
            // create always writes this key, so defaultRepeatMode applies only to a bundle built
            // without it.
            repeatMode = args.getInt(ARG_REPEAT_CIRCLE, defaultRepeatMode())
            val timestampSeconds = args.getLong(ARG_TIMESTAMP, 0L)
            // The argument is in seconds; for example, 90 becomes 90,000 ms.
            timestampMillis = if (timestampSeconds > 0L) TimeUnit.SECONDS.toMillis(timestampSeconds) else 0L
            setTimeFromArgs(argHour, argMinute, timestampSeconds)
            ringtone = args.getString(ARG_RINGTONE, "")
            ringtoneName = args.getString(ARG_RINGTONE_NAME, "")
            ringtoneType = args.getString(ARG_RINGTONE_TYPE, "")
            ringtoneVideo = args.getString(ARG_RINGTONE_VIDEO)
            ringtoneVideoImage = args.getString(ARG_RINGTONE_VIDEO_IMAGE)
            event = args.getString(ARG_EVENT, "")
            volume = args.getInt(ARG_VOLUME, -1)
            fallbackVolume = args.getInt(ARG_FALLBACK_VOLUME, 50)
            supportsDeviceVolume = args.getBoolean(ARG_SUPPORTS_DEVICE_VOLUME, false)
            supportVideoAlarm = args.getBoolean(ARG_SUPPORT_VIDEO_ALARM, false)
        }
        // After recreation, the saved volume replaces the volume from the arguments, keeping
        // changes made by the slider or by the fetch.
        savedInstanceState?.let { volume = it.getInt(STATE_VOLUME) }
        // Runs after all ringtone arguments are read, so the check sees the values that were
        // passed in.
        resetDefaultRingtone()
        // Only the last characters of ids are logged.
        AppLogger.logger.info(
            "${TAG}: onCreate deviceId=${deviceId.takeLast(6)} isEdit=$isEdit " +
                "hour=$hour minute=$minute alarmId=${(alarmId ?: "").takeLast(6)} " +
                "volume=$volume supportsDeviceVolume=$supportsDeviceVolume supportVideoAlarm=$supportVideoAlarm"
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_VOLUME, volume)
        super.onSaveInstanceState(outState)
    }

    private fun setTimeFromArgs(argHour: Int, argMinute: Int, timestampSeconds: Long) {
        // Valid hour and minute arguments win. Otherwise the time comes from the timestamp, or
        // from now plus five minutes: at 10:58 with no timestamp, the picker starts at 11:03.
        if (argHour in 0..23 && argMinute in 0..59) {
            hour = argHour
            minute = argMinute
            return
        }
        // This local shadows the field, so the stored timestampMillis is left unchanged here.
        val timestampMillis = if (timestampSeconds > 0L) {
            TimeUnit.SECONDS.toMillis(timestampSeconds)
        } else {
            System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5L)
        }
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timestampMillis }
        hour = calendar[Calendar.HOUR_OF_DAY]
        minute = calendar[Calendar.MINUTE]
    }

    private fun setupTimePicker() {
        // Clamping keeps the picker within its ranges even if hour or minute were set out of
        // range.
        pickerTime.setTime(hour.coerceIn(0, 23), minute.coerceIn(0, 59))
        pickerTime.setOnTimeChangedListener { _, selectedHour, selectedMinute ->
            hour = selectedHour
            minute = selectedMinute
        }
    }

    private fun refreshRepeatView() {
        tvRepeat.text = formatRepeatSummary()
    }

    private fun refreshRingtoneView() {
        tvRingtone.text = resolveRingtoneName().ifEmpty { getString(StringRes.alarm_ring_default) }
    }

    private fun refreshCommentView() {
        tvComment.text = event.ifEmpty { getString(StringRes.tool_timer_comment_hint) }
    }

    private fun showRepeatOptions() {
        // Reads the picker directly, so the trigger time passed below matches what is shown on
        // screen.
        syncTimeFromPicker()
        AppLogger.logger.info("${TAG}: showRepeatOptions circle=$repeatMode repeatDays=$repeatDays")
        AlarmRepeatSheet.newInstance(
            repeatMode,
            repeatDays,
            timestampMillis.takeIf { it > 0L } ?: TimeUnit.SECONDS.toMillis(resolveTriggerTime())
        ).apply {
            setOnRepeatChangedListener { circle, days, triggerTimeMillis ->
                repeatMode = circle
                repeatDays = days.toMutableList()
                // A null trigger from the repeat sheet clears the fixed date, so later trigger
                // times come from hour and minute only.
                timestampMillis = triggerTimeMillis ?: 0L
                refreshRepeatView()
            }
            show(this@AlarmEditSheet.childFragmentManager, "AlarmRepeatSheet")
        }
    }

    private fun showRingtonePicker() {
        // Empty unless a name is stored or the type is a music or song-list type.
        val resolvedName = resolveDisplayRingtone()
        AppLogger.logger.info(
            "${TAG}: showRingtonePicker ringId=${ringtone.takeLast(6)} " +
                "ringType=$ringtoneType hasRingName=${!ringtoneName.isBlank()} resolvedName=$resolvedName"
        )
        AlarmRingSheet.newInstance(deviceId, ringtone, ringtoneType, resolvedName, ringtoneVideo, supportVideoAlarm)
            .setRings(rings)
            .apply {
                setOnRingSelectedListener { query, displayName, selectedType, videoUrl, videoImageUrl ->
                    ringtone = query
                    ringtoneName = displayName
                    ringtoneType = selectedType
                    ringtoneVideo = videoUrl
                    ringtoneVideoImage = videoImageUrl
                    refreshRingtoneView()
                }
                show(this@AlarmEditSheet.childFragmentManager, AlarmRingSheet.getTag())
            }
    }

    private fun showCommentInput() {
        AppLogger.logger.info("${TAG}: showCommentInput hasComment=${!event.isBlank()}")
        AlarmCommentSheet.newInstance(event)
            .apply {
                setOnConfirmCallback { comment ->
                    event = comment
                    refreshCommentView()
                }
                show(this@AlarmEditSheet.childFragmentManager, "AlarmCommentSheet")
            }
    }

    private fun showDeleteConfirm() {
        AppLogger.logger.info("${TAG}: showDeleteConfirmDialog alarmId=${(alarmId ?: "").takeLast(6)}")
        // No dialog is shown when the fragment has no context.
        context?.let { dialogContext ->
            dialogContext.showConfirmDialog(
                getString(StringRes.alarm_delete_title),
                null,
                getString(StringRes.alarm_delete_confirm),
                { deleteAlarm() },
                getString(StringRes.common_cancel),
                style = 0
            )
        }
    }

    private fun deleteAlarm() {
        // With no alarm id the sheet stays open and the listener is not called.
        val id = alarmId ?: return
        AppLogger.logger.info("${TAG}: deleteAlarm submit id=${id.takeLast(6)}")
        deleteListener?.invoke(id)
        dismiss()
    }

    private fun submitSave() {
        // Takes the picker's current values so the saved time matches the screen even if no change
        // event fired.
        syncTimeFromPicker()
        val triggerTime = resolveTriggerTime()
        val circle = getRepeatMode()
        val repeatDayExtra = getRepeatDaysExtra()
        val reminder = buildReminderText(triggerTime)
        // For example, volume -1 with fallbackVolume 150 saves 100.
        val resolvedVolume = if (volume in 0..100) volume else fallbackVolume.coerceIn(0, 100)
        // When a video ringtone is set, the factory's values replace the display text, type and
        // query below; otherwise the video fields stay null.
        val videoParams = ringtoneVideo?.let {
            VideoParamsFactory.createVideoParams(ringtoneName, it, ringtoneVideoImage)
        }
        // Without a video, the stored name is percent-encoded, so a space becomes %20.
        val displayTxt = videoParams?.displayTxt ?: Uri.encode(ringtoneName)
        // These locals shadow the fields of the same names, so the fragment's own ringtone state
        // is not changed by saving.
        val ringtoneType = videoParams?.ringtoneType ?: this.ringtoneType
        val ringtoneQuery = videoParams?.ringtoneQuery ?: ringtone
        val ringtoneVideo = videoParams?.ringtoneVideo
        val ringtoneVideoImage = videoParams?.ringtoneVideoImage
        AppLogger.logger.info(
            "${TAG}: save alarm ts=$triggerTime circle=$circle " +
                "hasExtra=${!repeatDayExtra.isBlank()}"
        )
        val params = AlarmSaveParams(
            deviceId = deviceId,
            alarmId = alarmId.orEmpty(),
            timestamp = triggerTime,
            circle = circle,
            volume = resolvedVolume,
            event = event,
            extra = repeatDayExtra,
            ringtoneType = ringtoneType,
            ringtoneQuery = ringtoneQuery,
            displayTxt = displayTxt,
            timeReminder = reminder,
            ringtoneVideo = ringtoneVideo,
            ringtoneVideoImage = ringtoneVideoImage,
            isEdit = isEdit
        )
        AppLogger.logger.info("${TAG}: submit save isEdit=$isEdit alarmId=${params.alarmId.takeLast(6)}")
        // The listener runs before dismiss, while the fragment is still attached.
        saveListener?.invoke(params)
        dismiss()
    }

    private fun setupVolumeSlider() {
        // Example: supportsDeviceVolume true with volume -1 makes volumeOutOfRange true, sets
        // volume to -1, disables saving and starts a fetch. With supportsDeviceVolume false and
        // volume 150, the slider shows fallbackVolume clamped, for example 50.
        val displayValue = volume
        // The slider appears only when device volume is not supported.
        sliderVolume.isVisible = supportsDeviceVolume.not()
        volumeOutOfRange =
            supportsDeviceVolume && (displayValue !in VOLUME_RANGE)
        volume = if (volumeOutOfRange) -1 else clampVolume(displayValue)
        updateRightButton()
        if (!supportsDeviceVolume) {
            sliderVolume.progress = volume
            sliderVolume.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
                override fun onStartTracking(slider: SliderView) = Unit
                override fun onStopTracking(slider: SliderView) = Unit
                override fun onProgressChanged2(slider: SliderView, progress: Int, fromUser: Boolean) {
                    // Coerced again in case the slider reports values outside 0..100.
                    volume = progress.coerceIn(VOLUME_RANGE)
                }
            })
        }
        // The device volume is fetched when the passed volume cannot be used.
        if (volumeOutOfRange) {
            loadDeviceVolume()
        }
    }

    private fun loadDeviceVolume() {
        AppLogger.logger.info("${TAG}: loadDeviceVolume started")
        // Runs in the fragment's lifecycleScope, so the coroutine is tied to the fragment's
        // lifecycle.
        lifecycleScope.launch {
            val result = DetailApiHelper.getAlarmVolume(deviceId)
            if (result is ApiResult.Success) {
                volume = clampVolume(result.data.volume)
                AppLogger.logger.info("${TAG}: loadDeviceVolume success volume=$volume")
            }
            if (result is ApiResult.Error) {
                // clampVolume(-1) always yields fallbackVolume clamped to 0..100, for example 50.
                volume = clampVolume(-1)
                AppLogger.logger.error(
                    "${TAG}: loadDeviceVolume failed code=${result.code} " +
                        "message=${result.message.take(160)}"
                )
            }
            // Both outcomes clear the pending flag and re-enable saving.
            volumeOutOfRange = false
            updateRightButton()
        }
    }

    private fun updateRightButton() {
        // Saving is disabled only while device volume is supported and the volume is still
        // unresolved.
        setRightButtonEnabled(!supportsDeviceVolume || !volumeOutOfRange)
    }

    private fun getRepeatMode(): Int = repeatMode

    /**
     * The codec's extra string is sent only in custom mode; every other mode sends an empty
     * string.
     */
    private fun getRepeatDaysExtra(): String =
        if (getRepeatMode() == ALARM_REPEAT_CUSTOM) {
            AlarmRepeatDayCodec.toExtra(repeatDays)
        } else {
            ""
        }

    /**
     * Returns epoch seconds.
     */
    private fun resolveTriggerTime(): Long =
        if (repeatMode == ALARM_REPEAT_ONCE && timestampMillis > 0L) {
            val baseTriggerTimeSeconds =
                ReminderDateCalculator.INSTANCE.nextDailySeconds(
                    timestampMillis, hour, minute, System.currentTimeMillis()
                )
            baseTriggerTimeSeconds
        } else {
            // Otherwise the result is today at hour:minute with zero seconds. At 09:00 with a
            // 07:30 alarm, today's 07:30 has passed, so 24 hours are added and tomorrow's 07:30 is
            // returned.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                calendar.timeInMillis += TimeUnit.DAYS.toMillis(1L)
            }
            calendar.timeInMillis / 1000
        }

    private fun syncTimeFromPicker() {
        // The picker exists only once the content view has been created.
        if (!::pickerTime.isInitialized) return
        hour = pickerTime.hourOfDay
        minute = pickerTime.minute
    }

    private fun buildReminderText(triggerTime: Long): String {
        // The trigger time is in seconds and is multiplied back to milliseconds for Calendar.
        val calendar = Calendar.getInstance().apply { this.timeInMillis = triggerTime * 1000 }
        val hours = calendar[Calendar.HOUR_OF_DAY]
        val minutes = calendar[Calendar.MINUTE]
        val voiceTip = getString(StringResourceIds.alarm_voice_tip)
        // A blank event gives the time template followed by the voice tip; an event gives the
        // event template with no voice tip.
        return if (event.isBlank()) {
            getString(StringRes.alarm_time_reminder, hours, minutes) + voiceTip
        } else {
            getString(StringRes.alarm_time_reminder_event, hours, minutes, event)
        }
    }

    /**
     * Example: [5,4,3,2,1] sorts to weekdays, [0,6] is custom, and an empty list is once.
     */
    private fun defaultRepeatMode(): Int {
        val days = repeatDays.sorted()
        return when {
            days.isEmpty() -> ALARM_REPEAT_ONCE
            days == listOf(0, 1, 2, 3, 4, 5, 6) -> ALARM_REPEAT_EVERYDAY
            days == listOf(1, 2, 3, 4, 5) -> ALARM_REPEAT_WEEKDAYS
            else -> ALARM_REPEAT_CUSTOM
        }
    }

    private fun formatRepeatSummary(): String {
        // Any mode not listed falls through to the once label.
        return when (getRepeatMode()) {
            ALARM_REPEAT_ONCE -> formatTriggerDay()
            ALARM_REPEAT_EVERYDAY -> getString(StringRes.alarm_repeat_everyday)
            ALARM_REPEAT_WEEKDAYS -> getString(StringResourceIds.alarm_repeat_weekdays)
            ALARM_REPEAT_CUSTOM -> {
                // A custom set holding all seven days reads as everyday and [0, 6] as weekend.
                // Other sets list their days in WEEK_ORDER, so [0, 3, 1] shows Monday, Wednesday,
                // Sunday joined by "、". A blank summary falls back to the custom label.
                val summary = if (repeatDays.sorted() == listOf(0, 1, 2, 3, 4, 5, 6)) {
                    getString(StringRes.alarm_repeat_everyday)
                } else if (repeatDays.sorted() == listOf(0, 6)) {
                    getString(StringResourceIds.alarm_repeat_weekend)
                } else {
                    WEEK_ORDER
                        .filter(repeatDays::contains)
                        .joinToString("、", transform = ::weekdayLabel)
                }
                summary.takeUnless(String::isBlank) ?: getString(StringRes.alarm_repeat_custom)
            }
            ALARM_REPEAT_LEGAL_WORKDAY -> getString(StringResourceIds.alarm_repeat_legal_workday)
            ALARM_REPEAT_LEGAL_HOLIDAY -> getString(StringResourceIds.alarm_repeat_legal_holiday)
            else -> getString(StringRes.alarm_repeat_once)
        }
    }

    /**
     * Shows today, tomorrow, or the date formatted with the pattern from the tool_clock_oneday
     * resource.
     */
    private fun formatTriggerDay(): String {
        val targetMillis = timestampMillis.takeIf { it > 0L }
            ?: TimeUnit.SECONDS.toMillis(resolveTriggerTime())
        val targetDay = Calendar.getInstance().apply { timeInMillis = targetMillis }
        val today = Calendar.getInstance()
        // Tomorrow is found by adding a calendar day, so the check is correct across year
        // boundaries.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        return when {
            targetDay.isSameDay(today) -> getString(StringResourceIds.alarm_repeat_today)
            targetDay.isSameDay(tomorrow) -> getString(StringResourceIds.alarm_repeat_tomorrow)
            else -> SimpleDateFormat(
                getString(StringRes.tool_clock_oneday), Locale.getDefault()
            ).format(Date(targetMillis))
        }
    }

    /**
     * Compares year and day-of-year, ignoring the time of day.
     */
    private fun Calendar.isSameDay(other: Calendar): Boolean =
        get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

    /**
     * Days outside 0..6 give an empty label.
     */
    private fun weekdayLabel(day: Int): String = when (day) {
        0 -> getString(StringResourceIds.alarm_repeat_sunday)
        1 -> getString(StringResourceIds.alarm_repeat_monday)
        2 -> getString(StringResourceIds.alarm_repeat_tuesday)
        3 -> getString(StringResourceIds.alarm_repeat_wednesday)
        4 -> getString(StringResourceIds.alarm_repeat_thursday)
        5 -> getString(StringResourceIds.alarm_repeat_friday)
        6 -> getString(StringResourceIds.alarm_repeat_saturday)
        else -> ""
    }

    /**
     * A stored name wins. Otherwise rings are matched first on both query and id equal to ringtone
     * and ringtoneType, then on query alone. A blank or missing match name falls back to the
     * morning tone label when ringtone equals the default-query resource, else to the raw
     * ringtone.
     */
    private fun resolveRingtoneName(): String = when {
        !ringtoneName.isBlank() -> ringtoneName
        else -> {
            val matchedRing = rings.firstOrNull {
                !it.query.isNullOrBlank() &&
                    !it.id.isNullOrBlank() &&
                    it.query == ringtone && it.id == ringtoneType
            } ?: rings.firstOrNull {
                !it.query.isNullOrBlank() && it.query == ringtone
            }
            matchedRing?.name?.takeUnless { it.isBlank() }
                ?: if (ringtone == getString(StringRes.alarm_ring_query_default)) {
                    getString(StringRes.alarm_tone_morning)
                } else {
                    ringtone
                }
        }
    }

    private fun resolveDisplayRingtone(): String = when {
        !ringtoneName.isBlank() -> ringtoneName
        MusicTypeChecker.isMusicOrSongListType(ringtoneType) -> resolveRingtoneName()
        else -> ""
    }

    /**
     * A ringtone with an empty type, a blank ringtone, no video and no name becomes the system
     * tone label, with ringtone and type cleared.
     */
    private fun resetDefaultRingtone() {
        if (isDefaultRingtone() && ringtoneName.isBlank()) {
            ringtoneName = getString(StringRes.alarm_tone_system)
            ringtone = ""
            ringtoneType = ""
        }
    }

    /**
     * All three parts must read as empty for the ringtone to count as the default.
     */
    private fun isDefaultRingtone(): Boolean =
        isEmptyOrZero(ringtoneType) &&
            isBlankOrNull(ringtone) &&
            ringtoneVideo.isNullOrBlank()

    /**
     * The literal strings "0" and "(null)" (in any case) count as empty here.
     */
    private fun isEmptyOrZero(value: String) =
        value.isBlank() || value == "0" || isNullLiteral(value)

    private fun isBlankOrNull(value: String) =
        value.isBlank() || isNullLiteral(value)

    private fun isNullLiteral(value: String) =
        value.equals("(null)", ignoreCase = true)

    /**
     * Example: a candidate of 120 with fallbackVolume 50 gives 50, and with fallbackVolume 150
     * gives 100.
     */
    private fun clampVolume(candidate: Int): Int =
        candidate.takeIf { it in VOLUME_RANGE } ?: fallbackVolume.coerceIn(VOLUME_RANGE)

    companion object {
        private const val TAG = "[DetailPages] AlarmEditSheet"
        private const val STATE_VOLUME = "stateVolume"

        private const val ARG_DEVICE_ID = "deviceId"
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE = "minute"
        private const val ARG_REPEAT_DAYS = "repeatDays"
        private const val ARG_REPEAT_CIRCLE = "repeatCircle"
        private const val ARG_TIMESTAMP = "timestamp"
        private const val ARG_IS_EDIT = "isEdit"
        private const val ARG_ALARM_ID = "alarmId"
        private const val ARG_RINGTONE = "ringtone"
        private const val ARG_RINGTONE_NAME = "ringtoneName"
        private const val ARG_RINGTONE_TYPE = "ringtoneType"
        private const val ARG_RINGTONE_VIDEO = "ringtoneVideo"
        private const val ARG_RINGTONE_VIDEO_IMAGE = "ringtoneVideoImage"
        private const val ARG_EVENT = "event"
        private const val ARG_VOLUME = "volume"
        private const val ARG_FALLBACK_VOLUME = "fallbackVolume"
        private const val ARG_SUPPORTS_DEVICE_VOLUME = "supportsDeviceVolume"
        private const val ARG_SUPPORT_VIDEO_ALARM = "supportVideoAlarm"

        private const val ALARM_REPEAT_ONCE = 0
        private const val ALARM_REPEAT_EVERYDAY = 1
        private const val ALARM_REPEAT_LEGAL_WORKDAY = 2
        private const val ALARM_REPEAT_WEEKDAYS = 3
        private const val ALARM_REPEAT_LEGAL_HOLIDAY = 4
        private const val ALARM_REPEAT_CUSTOM = 6

        private val VOLUME_RANGE = 0..100
        // Orders days Monday first and Sunday last when summarising custom repeats.
        private val WEEK_ORDER = listOf(1, 2, 3, 4, 5, 6, 0)

        // Builds the sheet with its arguments. Hour and minute at -1 make onCreate fall back to
        // the timestamp, which is in epoch seconds. repeatDays is a comma-separated list such as
        // "1,3,5".
        fun create(
            deviceId: String,
            hour: Int = -1,
            minute: Int = -1,
            repeatDays: String = "",
            repeatCircle: Int = ALARM_REPEAT_ONCE,
            timestamp: Long = 0L,
            isEdit: Boolean = false,
            alarmId: String? = null,
            ringtone: String = "",
            ringtoneName: String = "",
            ringtoneType: String = "",
            ringtoneVideo: String? = null,
            ringtoneVideoImage: String? = null,
            event: String = "",
            volume: Int = -1,
            fallbackVolume: Int = 50,
            supportsDeviceVolume: Boolean = false,
            supportVideoAlarm: Boolean = false,
        ): AlarmEditSheet = AlarmEditSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_DEVICE_ID, deviceId)
                putInt(ARG_HOUR, hour)
                putInt(ARG_MINUTE, minute)
                putString(ARG_REPEAT_DAYS, repeatDays)
                putInt(ARG_REPEAT_CIRCLE, repeatCircle)
                putLong(ARG_TIMESTAMP, timestamp)
                putBoolean(ARG_IS_EDIT, isEdit)
                putString(ARG_ALARM_ID, alarmId)
                putString(ARG_RINGTONE, ringtone)
                putString(ARG_RINGTONE_NAME, ringtoneName)
                putString(ARG_RINGTONE_TYPE, ringtoneType)
                putString(ARG_RINGTONE_VIDEO, ringtoneVideo)
                putString(ARG_RINGTONE_VIDEO_IMAGE, ringtoneVideoImage)
                putString(ARG_EVENT, event)
                putInt(ARG_VOLUME, volume)
                putInt(ARG_FALLBACK_VOLUME, fallbackVolume)
                putBoolean(ARG_SUPPORTS_DEVICE_VOLUME, supportsDeviceVolume)
                putBoolean(ARG_SUPPORT_VIDEO_ALARM, supportVideoAlarm)
            }
        }
    }
}
