/*
 * Shows one device's child-zone settings page. Feature flags from DeviceFeatureVisibility decide
 * which sections appear, and the view model's fullStatusFlow drives the switches and value labels.
 * User input goes into the view model through switch toggles and item clicks. The view model
 * answers through event flows collected in initViewModel, which open routes, confirm dialogs or
 * bottom sheets. The sheets send their picks back as fragment results under fixed keys, and
 * registerResultListeners forwards them to view model setters, while switches updated from status
 * have their listeners detached so a refresh is not sent back as a new write.
 */
package com.xiaomi.mico.detailpages.childzone

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.detailpages.model.WallClockTime
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showConfirmDialog
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.res2.StringResources
import app.binding.ChildZoneBinding
import app.resid.StringIds
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels
import miuix.appcompat.app.ActionBar
import miuix.slidingwidget.widget.SlidingButton
import app.router.uri.openUriWithParams
import app.resources.ColorResources

@RouterUri(path = ["mico://device/child_zone"])
class ChildZoneActivity : DetailPageActivity<ChildZoneBinding, ChildZoneViewModel>() {
    override fun createBinding(): ChildZoneBinding = ChildZoneBinding.inflate(layoutInflater)

    override val showActionBar: Boolean
        get() = true

    /**
     * The navigation bar takes the low canvas color resource rather than a theme default.
     */
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override val viewModel: ChildZoneViewModel by viewModels()

    /**
     * Feature flags are rebuilt from mico here and again in initViewModel, so visibility and the
     * isCurrentDevice flag both depend on the two calls giving the same childMode result.
     */
    override fun initViews(binding: ChildZoneBinding) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: initViews")
        val features = DeviceFeatureVisibility.buildChildZoneFeatures(mico)

        binding.layoutChildModeSection.isVisible = features.childMode
        binding.itemWatchTime.isVisible = features.videoAntiAddiction
        binding.itemResetPwd.isVisible = features.childProtectionPassword
        binding.dividerChildProtectionPassword.isVisible = features.childProtectionPassword
        // The section shows when either item is enabled, but its divider only when both are, e.g.
        // babySchedule true and contentBlacklist false shows the section and hides the divider.
        binding.layoutMoreFunctionsSection.isVisible = features.babySchedule || features.contentBlacklist
        binding.itemBabySchedule.isVisible = features.babySchedule
        binding.itemContentBlock.isVisible = features.contentBlacklist
        binding.dividerMoreFunctions.isVisible = features.babySchedule && features.contentBlacklist

        // Results from the sheets only reach the view model when child mode is supported, since
        // the listeners are registered only on this branch.
        if (features.childMode) {
            registerResultListeners()
        }

        // The listeners set here are replaced on each status emission by updateSwitchSilently with
        // equivalent ones, so user toggles reach setChildMode or the view model either way.
        binding.switchChildMode.setOnCheckedChangeListener { _, isChecked ->
            LogChannels.detailPages.log(
                "[DetailPages] ChildZoneActivity: switchChildMode toggled, isChecked=$isChecked"
            )
            setChildMode(isChecked)
        }
        binding.switchWatchTime.setOnCheckedChangeListener { _, isChecked ->
            LogChannels.detailPages.log(
                "[DetailPages] ChildZoneActivity: switchWatchTime toggled, isChecked=$isChecked"
            )
            viewModel.setWatchTimeRestricted(isChecked)
        }
        binding.switchChildModeOnly.setOnCheckedChangeListener { _, isChecked ->
            LogChannels.detailPages.log(
                "[DetailPages] ChildZoneActivity: switchChildModeOnly toggled, isChecked=$isChecked"
            )
            viewModel.setChildModeOnly(isChecked)
        }
        binding.itemCompleteChildInfo.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemCompleteChildInfo clicked")
            viewModel.onCompleteChildInfoClick()
        }
        binding.itemBabySchedule.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemBabySchedule clicked")
            viewModel.onBabyScheduleClick()
        }
        binding.itemContentBlock.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemContentBlock clicked")
            viewModel.onContentBlockClick()
        }
        binding.itemResetPwd.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemResetPwd clicked")
            viewModel.onResetPwdClick()
        }
        binding.itemEffectiveScope.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemEffectiveScope clicked")
            viewModel.onEffectiveScopeClick()
        }
        // Once and day time open local pickers directly instead of going through a view model
        // event, reading current values from fullStatusFlow.
        binding.itemOnceTime.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemOnceTime clicked")
            showOnceTimePicker()
        }
        binding.itemDayTime.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemDayTime clicked")
            showDayTimePicker()
        }
        binding.itemForbidTime.setOnClickListener {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: itemForbidTime clicked")
            viewModel.onForbidTimeClick()
        }

        if (features.childMode) {
            setupPrivacyText(binding)
            // Posting to the root view delays the agreement check until the view is attached; if
            // the user declines, the whole page closes.
            binding.root.post {
                ChildPrivacyAgreementDialog.showIfNeeded(this) {
                    finish()
                }
            }
        }
    }

    /**
     * The clickable span covers exactly the link text appended after the prefix, e.g. a
     * 10-character prefix and a 6-character link give a span from 10 to 16.
     */
    private fun setupPrivacyText(binding: ChildZoneBinding) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: setupPrivacyText")
        val prefix = getString(StringResources.child_mode_privacy_agreement_pre_des_shorter)
        val linkText = getString(StringResources.child_mode_privacy)
        val fullText = prefix + linkText
        val spannable = SpannableString(fullText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: child privacy link clicked")
                    MicoFactory.getDeviceNavigator().startChildPrivacyPolicy(this@ChildZoneActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The underline is cleared after the default draw state is applied, so the
                    // link color stays but no underline is drawn.
                    ds.isUnderlineText = false
                }
            },
            prefix.length,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacy.text = spannable
        // Without LinkMovementMethod, taps on the TextView are not delivered to the
        // ClickableSpan's onClick.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each request key must equal the string the matching sheet reports its result under, or the
     * pick is silently dropped. The listeners are tied to this activity's lifecycle. Bundle.getInt
     * returns 0 for a missing key, and formatMinutes shows 0 as the no-limit text.
     */
    private fun registerResultListeners() {
        supportFragmentManager.setFragmentResultListener(
            "ChildOnceDurationTaskScreen",
            this
        ) { _, bundle ->
            val minutes = bundle.getInt("result_minutes")
            viewModel.setWatchTimeMaxMinutesEachTime(minutes)
        }
        supportFragmentManager.setFragmentResultListener(
            "ChildDayDurationTaskScreen",
            this
        ) { _, bundle ->
            val minutes = bundle.getInt("result_minutes")
            viewModel.setWatchMaxMinutesEachDay(minutes)
        }
        // Start and end arrive as four separate hour and minute ints and are rebuilt into two
        // WallClockTime values.
        supportFragmentManager.setFragmentResultListener(
            "ChildForbidTimeResult",
            this
        ) { _, bundle ->
            viewModel.setForbidTimeResult(
                WallClockTime(
                    bundle.getInt("result_start_hour"),
                    bundle.getInt("result_start_minute")
                ),
                WallClockTime(
                    bundle.getInt("result_end_hour"),
                    bundle.getInt("result_end_minute")
                )
            )
        }
        supportFragmentManager.setFragmentResultListener(
            "ChildEffectiveScopeResult",
            this
        ) { _, bundle ->
            val type = bundle.getString("result_type")
            // getString can return null here, and the nullable value is passed to
            // setAntiAddictionType unchanged.
            viewModel.setAntiAddictionType(type)
        }
    }

    private fun showDayTimePicker() {
        // Falls back to 1440 when status or eyeProtection is missing; 1440 is the first entry in
        // both option arrays and the value formatMinutes renders as the no-limit text.
        val current =
            viewModel.fullStatusFlow.value?.eyeProtection?.watchMaxMinutesEachDay ?: 1440
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showDayTimePicker, current=$current")
        showDurationPicker(
            "ChildDayDurationTaskScreen",
            StringResources.child_mode_day_time,
            dayTimeOptions,
            current
        )
    }

    private fun showOnceTimePicker() {
        val current =
            viewModel.fullStatusFlow.value?.eyeProtection?.watchTimeMaxMinutesEachTime ?: 1440
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showOnceTimePicker, current=$current")
        showDurationPicker(
            "ChildOnceDurationTaskScreen",
            StringResources.child_mode_once_time,
            onceTimeOptions,
            current
        )
    }

    /**
     * The tag lookup stops a second sheet from opening on a quick double tap. The same string is
     * the fragment-result key registerResultListeners listens on. Labels are formatted in option
     * order, so label index i always describes options[i].
     */
    private fun showDurationPicker(tag: String, @StringRes titleRes: Int, options: IntArray, currentValue: Int) {
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        ChildDurationSheet.newInstance(tag, titleRes, options, formatAllMinutes(options), currentValue)
            .show(supportFragmentManager, tag)
    }

    /**
     * The sheet's fragment tag differs from the result key it is given, which is the key
     * registerResultListeners listens on. The description falls back to 1440, 1440 and 21:00-07:00
     * when eyeProtection or its times are absent.
     */
    private fun showEffectiveScopePicker(type: String) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showEffectiveScopePicker")
        if (supportFragmentManager.findFragmentByTag("ChildEffectiveScopeTaskScreen") != null) return
        val ep = viewModel.fullStatusFlow.value?.eyeProtection
        ChildEffectiveScopeScreen.newInstance(
            "ChildEffectiveScopeResult",
            type,
            getString(
                StringResources.child_mode_anti_addiction_functions_desc_format,
                formatMinutes(ep?.watchTimeMaxMinutesEachTime ?: 1440),
                formatMinutes(ep?.watchMaxMinutesEachDay ?: 1440),
                formatTimeRange(
                    ep?.forbidWatchVideoStartTime?.hour ?: 21,
                    ep?.forbidWatchVideoStartTime?.minute ?: 0,
                    ep?.forbidWatchVideoEndTime?.hour ?: 7,
                    ep?.forbidWatchVideoEndTime?.minute ?: 0
                )
            )
        ).show(supportFragmentManager, "ChildEffectiveScopeTaskScreen")
    }

    private fun showForbidTimePicker(start: WallClockTime?, end: WallClockTime?) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showForbidTimePicker")
        // The tag check blocks a duplicate sheet, and start and end may both be null when status
        // has no eyeProtection.
        if (supportFragmentManager.findFragmentByTag("ChildForbidTimeTaskScreen") != null) return
        ChildForbidTimeTaskScreen.newInstance("ChildForbidTimeResult", start, end)
            .show(supportFragmentManager, "ChildForbidTimeTaskScreen")
    }

    /**
     * Values of 1440 or more and exactly 0 show the no-limit text. Otherwise the number and unit
     * strings are joined without spaces, e.g. 45 gives 45 with the minute unit, 120 gives 2 with
     * the hour unit, and 90 gives 1 hour then 30 minutes.
     */
    private fun formatMinutes(minutes: Int): String {
        if (minutes >= 1440) return getString(StringResources.child_mode_not_limit)
        val hours = minutes / 60
        val mins = minutes % 60
        if (minutes == 0) return getString(StringResources.child_mode_not_limit)
        if (hours == 0) return "${minutes}${getString(StringResources.common_minute)}"
        if (mins == 0) return "${hours}${getString(StringResources.common_hour)}"
        return "${hours}${getString(StringResources.common_hour)}${mins}${getString(StringResources.common_minute)}"
    }

    private fun formatAllMinutes(options: IntArray): Array<String> =
        Array(options.size) { formatMinutes(options[it]) }

    /**
     * Each part is zero-padded to two digits in the default locale, e.g. 21, 0, 7, 0 gives
     * 21:00-07:00.
     */
    private fun formatTimeRange(sh: Int, sm: Int, eh: Int, em: Int): String {
        return String.format(
            java.util.Locale.getDefault(),
            "%02d:%02d-%02d:%02d",
            sh,
            sm,
            eh,
            em
        )
    }

    // Sets the switch state without triggering the change listener, then re-attaches it
    private fun SlidingButton.updateSwitchSilently(checked: Boolean, listener: (Boolean) -> Unit) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: updateSwitchSilent, checked=$checked")
        // Detaching first matters because assigning isChecked fires the change listener, which
        // would send the same value back to the view model or reopen the privacy dialog.
        setOnCheckedChangeListener(null)
        isChecked = checked
        // The reattached listener ignores the button argument, forwards only the new state, and
        // replaces whatever listener was set before.
        setOnCheckedChangeListener { _, value -> listener(value) }
    }

    override fun initActionBar(actionBar: ActionBar) {
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: initActionBar")
        // The title, up handler, tint and cleared background are set after super, so they take
        // precedence over anything it sets for the same properties.
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringResources.child_zone_title))
        actionBar.setUpClickListener { finish() }
        actionBar.tintUpIcon(ContextCompat.getColor(this, ColorResources.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    override fun initViewModel() {
        // Only the first six characters of the device id go to the log.
        LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: initViewModel, deviceId=${pageDeviceId.take(6)}")
        val features = DeviceFeatureVisibility.buildChildZoneFeatures(mico)
        // isCurrentDevice receives the childMode feature flag, the same flag initViews uses for
        // section visibility and listener registration.
        viewModel.initDevice(pageDeviceId, isCurrentDevice = features.childMode)

        lifecycleScope.launch {
            viewModel.fullStatusFlow.collect { status ->
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: fullStatus collected hasStatus=${status != null} childMode=${status?.isChildMode}")
                // Null statuses are skipped, and so are emissions after binding is gone, so labels
                // keep their previous text.
                if (status == null) return@collect
                val b = binding ?: return@collect

                b.switchChildMode.updateSwitchSilently(status.isChildMode) {
                    setChildMode(it)
                }

                val watchTimeRestricted = status.eyeProtection?.watchTimeRestricted ?: false
                b.switchWatchTime.updateSwitchSilently(watchTimeRestricted) {
                    viewModel.setWatchTimeRestricted(it)
                }
                // The watch time detail rows follow the restriction flag from status, and a
                // missing eyeProtection hides them.
                b.layoutWatchTimeSettings.isVisible = watchTimeRestricted
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: watchTimeSettings visibility=${if (watchTimeRestricted) "VISIBLE" else "GONE"}")

                val ep = status.eyeProtection
                // The child-mode-only switch is on when workMode is 0 or eyeProtection is absent,
                // and off for any other workMode.
                b.switchChildModeOnly.updateSwitchSilently((ep?.workMode ?: 0) == 0) {
                    viewModel.setChildModeOnly(it)
                }

                // Scope text is set on every emission, blank when there is no type. The once and
                // day labels change only when eyeProtection exists, and forbid time text comes
                // from the view model's own formatter.
                b.tvEffectiveScope.text = antiAddictionTitle(ep?.antiAddictionType)
                ep?.let {
                    b.tvOnceTime.text = formatMinutes(it.watchTimeMaxMinutesEachTime)
                    b.tvDayTime.text = formatMinutes(it.watchMaxMinutesEachDay)
                }
                b.tvForbidTime.text = viewModel.formatForbidTimeText()
            }
        }

        lifecycleScope.launch {
            // Each event collector below runs in lifecycleScope for the activity's life and turns
            // one view model event into navigation or a dialog, passing the device id where a
            // route needs it.
            viewModel.completeChildInfoFlow.collect {
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: navigating to ChildrenProfile")
                this@ChildZoneActivity.openUriWithParams(
                    uri = "mico://device/children_profile",
                    params = mapOf("deviceId" to pageDeviceId),
                )
            }
        }

        lifecycleScope.launch {
            viewModel.babyScheduleFlow.collect {
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: navigating to BabySchedule, deviceId=${pageDeviceId.take(6)}")
                this@ChildZoneActivity.openUriWithParams(
                    uri = "mico://device/baby_schedule",
                    params = mapOf("deviceId" to pageDeviceId),
                )
            }
        }

        lifecycleScope.launch {
            viewModel.contentBlockFlow.collect {
                // Picks the preview or production blacklist page by ApiConstants.isPrevEnv. Both
                // branches are non-blank strings, so hasUrl logs true.
                val url = if (com.xiaomi.mico.api.ApiConstants.isPrevEnv()) {
                    "https://preview.pay.example/h5/voice-pay/#/blacklist"
                } else {
                    "https://pay.example/h5/voice-pay/#/blacklist"
                }

                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: navigating to ContentBlock, deviceId=$pageDeviceId, hasUrl=${url.isNotBlank()}")
                this@ChildZoneActivity.openUriWithParams(
                    uri = "mico://web/common_web",
                    params = mapOf(
                        "common_web_title" to getString(StringResources.setting_content_blacklist),
                        "common_web_url" to url,
                        "deviceId" to pageDeviceId,
                        "disable_back_extension" to true,
                    ),
                )
            }
        }

        lifecycleScope.launch {
            viewModel.resetPwdFlow.collect {
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showing resetPwd confirm dialog")
                // Reset is only requested from the positive button; no action is passed for
                // cancel.
                this@ChildZoneActivity.showConfirmDialog(
                    title = getString(StringResources.child_mode_confirm_reset_pwd),
                    message = getString(StringResources.child_mode_tip_reset_pwd),
                    positiveButtonText = getString(StringResources.common_confirm),
                    positiveAction = {
                        viewModel.resetProtectionPwd()
                    },
                    negativeButtonText = getString(StringResources.common_cancel),
                )
            }
        }

        lifecycleScope.launch {
            viewModel.effectiveScopeFlow.collect { type ->
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showing effectiveScope picker, type=$type")
                // The type emitted by the view model is handed to the scope sheet together with a
                // description built from current status.
                showEffectiveScopePicker(type)
            }
        }

        lifecycleScope.launch {
            viewModel.forbidTimeFlow.collect {
                LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: showing forbidTime picker")
                // The event carries a status whose eyeProtection times seed the picker, and either
                // time may be null.
                showForbidTimePicker(
                    it.eyeProtection?.forbidWatchVideoStartTime,
                    it.eyeProtection?.forbidWatchVideoEndTime
                )
            }
        }
    }

    /**
     * The checks use contains, so order matters: VIDEO_AUDIO is tested before VIDEO, otherwise a
     * VIDEO_AUDIO type would get the video-only title. Blank, null or unmatched types give an
     * empty string.
     */
    private fun antiAddictionTitle(type: String?): String {
        if (type.isNullOrBlank()) return ""
        return when {
            type.contains("ALL_FUNCTION") -> getString(StringResources.child_mode_forbid_function_all_title)
            type.contains("SCREEN") -> getString(StringResources.child_mode_forbid_function_screen_title)
            type.contains("VIDEO_AUDIO") -> getString(StringIds.childzone_effective_scope_video_audio)
            type.contains("VIDEO") -> getString(StringResources.child_mode_forbid_function_video_title)
            else -> ""
        }
    }

    // Turning child mode on requires the child privacy agreement; declining resets the switch
    private fun setChildMode(enabled: Boolean) {
        // Only turning child mode on is gated by the agreement; turning it off always goes
        // straight to the view model.
        if (enabled && !ChildPrivacyAgreementDialog.isAgreed()) {
            LogChannels.detailPages.log("[DetailPages] ChildZoneActivity: child privacy not agreed, showing dialog before enabling child mode")
            ChildPrivacyAgreementDialog.show(this, onConfirm = {
                viewModel.setChildMode(true)
            }, onCancel = {
                binding?.let {
                    // On cancel, the switch goes back to off without calling setChildMode again,
                    // and later toggles still pass through this agreement check.
                    it.switchChildMode.updateSwitchSilently(false) { checked ->
                        setChildMode(checked)
                    }
                }
            })
        } else {
            viewModel.setChildMode(enabled)
        }
    }

    companion object {
        /**
         * The first entry, 1440, is the no-limit choice and the fallback current value in the
         * pickers; the remaining entries are minute limits in ascending order.
         */
        private val onceTimeOptions = intArrayOf(1440, 15, 30, 45, 60, 90, 120)
        private val dayTimeOptions = intArrayOf(1440, 30, 40, 50, 60, 90, 120, 150, 180)
    }
}
