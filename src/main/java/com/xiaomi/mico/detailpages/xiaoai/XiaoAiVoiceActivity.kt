/*
 * Builds the device page for voice-assistant settings. It reads the device's feature flags once,
 * shows or hides each section to match, and wires click handlers that open web pages or the tone
 * settings through the router. The view model is initialised with the page's device id and exposes
 * flows for continuous conversation, wake response, expert mode, child mode and tone name. The
 * activity collects these only while started and pushes each value into its switch or text view.
 * Switch toggles go back to the view model, expert-mode enablement is recomputed whenever expert
 * or child mode changes, and every resume refreshes the tone list and child-mode gating.
 */
package com.xiaomi.mico.detailpages.xiaoai

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources.ColorResources as ColorRes
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.setTitleColor
import com.xiaomi.smarthome.router.annotation.RouterUri
import databinding.XiaoAiVoiceBinding
import kotlinx.coroutines.launch
import app.upload.AppLogger
import miuix.appcompat.app.ActionBar
import app.router.uri.openUriWithParams
import app.res2.StringResources as StringRes

@RouterUri(path = ["mico://device/xiaoai_voice"])
class XiaoAiVoiceActivity : DetailPageActivity<XiaoAiVoiceBinding, XiaoAiVoiceViewModel>() {

    override val viewModel: XiaoAiVoiceViewModel by viewModels()
    /**
     * Set in initViews from both the tone feature and the navigator check. onResume reads it to
     * decide whether to reload the tone list, so it stays false until initViews has run.
     */
    private var showCurrentTone = false

    override fun createBinding() = XiaoAiVoiceBinding.inflate(layoutInflater)
    override val showActionBar = true
    override fun getNavigationBarColor() =
        ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)

    override fun initViews(binding: XiaoAiVoiceBinding) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: initViews")
        val features = DeviceFeatureVisibility.buildXiaoAiFeatures(mico)
        // Both conditions must hold, so a device without the tone feature never shows the current
        // tone even if the navigator would allow it.
        showCurrentTone = features.tone && MicoFactory.getDeviceNavigator().shouldShowCurrentTone(pageDeviceId)
        binding.setupAiTrainSection(features)
        binding.setupWakeupSection(features)
        // Receives the combined flag rather than the raw features, so the current-tone label and
        // the reload in onResume always agree.
        binding.setupToneSection(showCurrentTone)
        binding.setupScheduleSection(features)
    }

    override fun initActionBar(actionBar: ActionBar) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: initActionBar")
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringRes.xiaoai_voice_title))
        actionBar.setUpClickListener { finish() }
        actionBar.setTitleColor(ContextCompat.getColor(this, ColorRes.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    override fun initObserve() {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: initObserve")
        lifecycleScope.launch {
            // Collectors are cancelled when the activity drops below STARTED and launched again
            // when it returns, so views are only updated while the page is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends while the flow
                // stays active. Collecting them in sequence inside one coroutine would starve the
                // later flows.
                launch { viewModel.continuousConversationFlow.collect { applyContinuousState(it) } }
                launch { viewModel.arouseResponseFlow.collect { applyArouseState(it) } }
                launch { viewModel.expertModeFlow.collect { applyExpertState(it) } }
                launch { viewModel.childModeFlow.collect { applyChildMode(it) } }
                launch { viewModel.toneNameFlow.collect { applyToneName(it) } }
            }
        }
    }

    override fun initViewModel() {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: initViewModel deviceId=${pageDeviceId.takeLast(6)}, mico=${mico?.hardware}")
        // mico can be null here, as the safe call in the log line above shows, and it is passed on
        // as is.
        viewModel.init(pageDeviceId, mico)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the tone settings screen that itemTone
        // opens, so the tone list is fetched again each time.
        if (showCurrentTone) viewModel.loadToneList()
        // Runs on every resume whatever the features are. The resulting childModeFlow value
        // reaches updateExpertModeGating through applyChildMode.
        viewModel.refreshChildModeGating()
    }

    // ── Private setup helpers ─────────────────────────────────────────────────

    private fun XiaoAiVoiceBinding.setupAiTrainSection(features: DeviceFeatureVisibility.XiaoAiFeatures) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: setupAiTrainSection")
        // Title and container share one visibility value, so the heading never shows without its
        // cards.
        val visibility = if (features.aiTrain) View.VISIBLE else View.GONE
        aiTrainTitle.visibility = visibility
        aiTrainContainer.visibility = visibility
        cardDailyHabit.setOnClickListener {
            AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: cardDailyHabit clicked, navigating to AI_TRAIN_ACTIVITY, deviceId=$pageDeviceId")
            // Both cards open the same route. Only the mode passed to buildAiTrainParams differs
            // ("daily" here, "train" below), and it changes only the URL taken from ApiConstants.
            openUriWithParams("mico://device/ai_train", buildAiTrainParams("daily"))
        }
        cardPersonalTrain.setOnClickListener {
            AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: cardPersonalTrain clicked, navigating to AI_TRAIN_ACTIVITY, deviceId=$pageDeviceId")
            openUriWithParams("mico://device/ai_train", buildAiTrainParams("train"))
        }
    }

    private fun XiaoAiVoiceBinding.setupScheduleSection(features: DeviceFeatureVisibility.XiaoAiFeatures) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: setupScheduleSection")
        val visibility = if (features.schedule) View.VISIBLE else View.GONE
        scheduleTitle.visibility = visibility
        itemSchedule.visibility = visibility
        // The listener is attached even when the item is GONE; a gone view simply cannot be
        // tapped.
        itemSchedule.setOnClickListener {
            AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: itemSchedule clicked, navigating to COMMON_WEB_ACTIVITY, deviceId=$pageDeviceId")
            openUriWithParams("mico://web/common_web",
                mapOf(
                    "common_web_url" to ApiConstants.getSchoolTimeTableUrl(),
                    "deviceId" to pageDeviceId,
                    "fullscreen" to true,
                ))
        }
    }

    /**
     * Builds the router extras for the AI training page. Every entry except common_web_url is
     * fixed, and fullscreen is false here, unlike the schedule page.
     */
    private fun buildAiTrainParams(mode: String) = mapOf(
        "common_web_url" to ApiConstants.getAiTrainUrl(mode),
        "fullscreen" to false,
        "deviceId" to pageDeviceId,
        "ssid" to "assistant.example",
        "COMM_FORCE_GET_TOKEN" to true,
        "show_close_on_top" to true,
        "CLEAR_COOKIE_FIRST_TIME" to true,
        "common_flag" to false,
    )

    private fun XiaoAiVoiceBinding.setupToneSection(showCurrentTone: Boolean) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: setupToneSection showCurrentTone=$showCurrentTone")
        // Only the label is toggled here. The row itself takes its visibility from features.tone
        // in setupWakeupSection, so the row can be visible while the label is hidden.
        tvCurrentTone.visibility = if (showCurrentTone) View.VISIBLE else View.GONE
        itemTone.setOnClickListener {
            AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: tone setting clicked")
            MicoFactory.getDeviceNavigator().startToneSetting(this@XiaoAiVoiceActivity, pageDeviceId)
        }
    }

    private fun XiaoAiVoiceBinding.setupWakeupSection(features: DeviceFeatureVisibility.XiaoAiFeatures) {
        itemNearbyWakeup.visibility  = if (features.nearbyWakeup) View.VISIBLE else View.GONE
        switchExpertMode.visibility  = if (features.childMode) View.VISIBLE else View.GONE
        switchContinuousConversation.visibility        = if (features.continuousConversation) View.VISIBLE else View.GONE
        switchArouseResponse.visibility  = if (features.arouseResponse) View.VISIBLE else View.GONE
        itemTone.visibility = if (features.tone) View.VISIBLE else View.GONE
        // The group shows if either feature is present. For example, childMode=true with
        // tone=false still shows the header and container, with only itemTone gone.
        val hasGroup = features.childMode || features.tone
        toneGroupTitle.visibility = if (hasGroup) View.VISIBLE else View.GONE
        toneGroupContainer.visibility = if (hasGroup) View.VISIBLE else View.GONE
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: setupWakeupSection nearby=${features.nearbyWakeup} expertMode=${features.childMode} continuous=${features.continuousConversation} arouseResponse=${features.arouseResponse} tone=${features.tone} group=$hasGroup")
    }

    private fun updateExpertModeGating() {
        // Returns without effect when binding is null, so a flow emission that arrives without
        // views does nothing.
        val binding = binding ?: return
        // While child mode is on, expert mode can only be switched off, not on
        val blockedByChildMode = (viewModel.childModeFlow.value as Boolean) &&
                !(viewModel.expertModeFlow.value as Boolean)
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: expertMode gating blockedByChildMode=$blockedByChildMode")
        // Worked cases: child on and expert off gives blocked=true, so the switch is disabled.
        // Child on and expert on gives an enabled switch, so the user can still turn expert off.
        // Child off always gives an enabled switch.
        binding.switchExpertMode.setItemEnabled(!blockedByChildMode)
    }

    // ── Observe apply helpers ─────────────────────────────────────────────────

    private fun applyContinuousState(enabled: Boolean) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: continuousConversation state changed to $enabled")
        binding?.switchContinuousConversation?.apply {
            // The listener is detached before setChecked so that applying a view-model value does
            // not fire it and send the same value back through setContinuousConversation. It is
            // then reattached so that user toggles reach the view model.
            setOnCheckedChangeListener(null)
            setChecked(enabled)
            setOnCheckedChangeListener { _, checked ->
                AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: continuousConversation switch toggled to $checked")
                viewModel.setContinuousConversation(checked)
            }
        }
    }

    private fun applyArouseState(enabled: Boolean) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: arouseResponse state changed to $enabled")
        binding?.switchArouseResponse?.apply {
            // Same detach, set and reattach order as in applyContinuousState, for the same reason.
            setOnCheckedChangeListener(null)
            setChecked(enabled)
            setOnCheckedChangeListener { _, checked ->
                AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: arouseResponse switch toggled to $checked")
                viewModel.setArouseResponse(checked)
            }
        }
    }

    private fun applyExpertState(enabled: Boolean) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: expertMode state changed to $enabled")
        binding?.switchExpertMode?.apply {
            // Same detach, set and reattach order, so a state pushed from the view model never
            // triggers setExpertMode.
            setOnCheckedChangeListener(null)
            setChecked(enabled)
            setOnCheckedChangeListener { _, checked ->
                AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: expertMode switch toggled to $checked")
                viewModel.setExpertMode(checked)
            }
        }
        // Runs after the switch is updated. The gating reads the current values of both flows
        // rather than the enabled argument.
        updateExpertModeGating()
    }

    private fun applyChildMode(enabled: Boolean) {
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: childMode state changed to $enabled")
        // The argument is only logged. Gating reads childModeFlow and expertModeFlow directly, so
        // expert enablement changes in both directions whenever child mode flips.
        updateExpertModeGating()
    }

    private fun applyToneName(name: String) {
        // Logs only whether a name is present, never the name itself.
        AppLogger.logger.i("[DetailPages] XiaoAiVoiceActivity: currentToneName collected hasTone=${!name.isBlank()}")
        // The text is written even when the label is hidden, and a blank name just clears it.
        binding?.tvCurrentTone?.text = name
    }
}
