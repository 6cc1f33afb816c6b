/*
 * Holds the voice assistant settings of one device for a detail page and exposes each setting as a
 * read-only StateFlow backed by a private MutableStateFlow. init must run first: it stores the
 * device id and reads the feature visibility, then launches one fetch per available feature, and
 * each fetch writes its own state. The setters call the device API and write the state only once
 * the API replies. The current tone name takes two async steps, a navigator callback and then a
 * coroutine. Child mode refreshes are ordered by a sequence counter, and the child mode state can
 * block expert mode from being turned on.
 */
package com.xiaomi.mico.detailpages.xiaoai

import androidx.lifecycle.viewModelScope
import app.upload.AppLogger
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IDeviceNavigator
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.AiModel
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.getOrNull
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class XiaoAiVoiceViewModel : BaseViewModel() {

    /**
     * Stays empty until init sets it, and every fetch, setter and tone lookup passes it as it
     * stands, so calling any of them before init sends an empty id.
     */
    private var deviceId: String = ""
    private val continuousConversationState = MutableStateFlow(false)
    val continuousConversationFlow: StateFlow<Boolean> = continuousConversationState.asStateFlow()

    /**
     * Written only by loadWakeupStatus when the device has nearby wakeup; nothing else in this
     * class reads it.
     */
    private val nearbyWakeupState = MutableStateFlow(false)
    private val nearbyWakeupFlow: StateFlow<Boolean> = nearbyWakeupState.asStateFlow()

    /**
     * Starts true, unlike the other switches, and keeps that value if the device lacks the feature
     * or the fetch fails.
     */
    private val arouseResponseState = MutableStateFlow(true)
    val arouseResponseFlow: StateFlow<Boolean> = arouseResponseState.asStateFlow()

    private val expertModeState = MutableStateFlow(false)
    val expertModeFlow: StateFlow<Boolean> = expertModeState.asStateFlow()

    private val childModeState = MutableStateFlow(false)
    val childModeFlow: StateFlow<Boolean> = childModeState.asStateFlow()
    /**
     * Captured once in init from the device's visibility; refreshChildModeGating does nothing
     * while it is false.
     */
    private var childModeAvailable = false
    /**
     * Bumped on each child mode refresh so a coroutine can tell whether a newer refresh has
     * started since it launched.
     */
    private var refreshSeq = 0
    /**
     * Holds the latest child mode refresh so the next call can cancel it before starting another.
     */
    private var refreshJob: Job? = null

    private val toneNameState = MutableStateFlow("")
    val toneNameFlow: StateFlow<String> = toneNameState.asStateFlow()

    /**
     * A language whose tone list is null yields an empty sequence, so flatMap skips it instead of
     * failing.
     */
    private fun languageTones(language: AiModel.Language): Sequence<AiModel.Tone> =
        language.list?.asSequence().orEmpty()

    /**
     * Searches every language's tones in order and takes the first whose toneid or chName equals
     * vendorName. A blank vendorName gives an empty name, and no match gives vendorName back
     * unchanged. A match with a blank chName also falls back to vendorName. For example, "v1"
     * matching a tone {toneid "v1", chName "Warm"} gives "Warm", while "v9" with no match gives
     * "v9".
     */
    private fun resolveToneName(list: List<AiModel.Language>, vendorName: String): String {
        if (vendorName.isBlank()) return ""
        val tone = list.asSequence()
            .flatMap(::languageTones)
            .firstOrNull { it.toneid == vendorName || it.chName == vendorName }
            ?: return vendorName
        return tone.chName.orEmpty().ifBlank { vendorName }
    }

    /**
     * Each available feature gets its own coroutine, so the fetches run at the same time and
     * finish in any order. Each writes only its own state, and on error that state keeps its
     * current value.
     */
    private fun loadWakeupStatus(visibility: DeviceFeatureVisibility.XiaoAiFeatures) {
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: loadWakeupStatus")
        if (visibility.continuousConversation)
            viewModelScope.launch {
                // Only the last six characters of the id are logged, here and in every other log
                // line.
                AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getContinuousConversation start, deviceId=${deviceId.takeLast(6)}")
                when (val result = DetailApiHelper.notifyVoiceEventTwo(deviceId)) {
                    is ApiResult.Success -> {
                        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getContinuousConversation success, isOn=${result.data.isOn()}")
                        continuousConversationState.value = result.data.isOn()
                    }
                    is ApiResult.Error -> AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: getContinuousConversation failed, code=${result.code} msg=${result.message}")
                }
            }
        if (visibility.arouseResponse)
            viewModelScope.launch {
                AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getArouseResponseStatus start, deviceId=${deviceId.takeLast(6)}")
                when (val result = DetailApiHelper.getOneShot(deviceId)) {
                    is ApiResult.Success -> {
                        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getArouseResponseStatus success, isArouseResponseEnabled=${result.data.isArouseResponseEnabled}")
                        arouseResponseState.value = result.data.isArouseResponseEnabled
                    }
                    is ApiResult.Error -> AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: getArouseResponseStatus failed, code=${result.code} msg=${result.message}")
                }
            }
        if (visibility.nearbyWakeup)
            viewModelScope.launch {
                AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getNearbyWakeup start, deviceId=${deviceId.takeLast(6)}")
                when (val result = DetailApiHelper.notifyVoiceEventSix(deviceId)) {
                    is ApiResult.Success -> {
                        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getNearbyWakeup success, isOn=${result.data.isOn()}")
                        nearbyWakeupState.value = result.data.isOn()
                    }
                    is ApiResult.Error -> AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: getNearbyWakeup failed, code=${result.code} msg=${result.message}")
                }
            }
        // Expert mode is fetched under the child mode availability flag, not a flag of its own.
        if (visibility.childMode) {
            viewModelScope.launch {
                AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getExpertMode start, deviceId=${deviceId.takeLast(6)}")
                when (val result = DetailApiHelper.getExpertMode(deviceId)) {
                    is ApiResult.Success -> {
                        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: getExpertMode success, isExpertModeOn=${result.data.isExpertModeOn}")
                        expertModeState.value = result.data.isExpertModeOn
                    }
                    is ApiResult.Error -> AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: getExpertMode failed, code=${result.code} msg=${result.message}")
                }
            }
        }
    }

    /**
     * deviceId must be stored before loadWakeupStatus runs, because the coroutines it launches
     * read the field.
     */
    fun init(deviceId: String, mico: Admin.Mico?) {
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: init deviceId=${deviceId.takeLast(6)}, hardware=${mico?.hardware}")
        this.deviceId = deviceId
        val visibility = DeviceFeatureVisibility.buildXiaoAiFeatures(mico)
        childModeAvailable = visibility.childMode
        loadWakeupStatus(visibility)
    }

    /**
     * The tone list comes back through a navigator callback. Only on success is the current tone
     * fetched in a coroutine and matched against that list. The result replaces toneNameState on
     * every success.
     */
    fun loadToneList() {
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: loadToneList start")
        MicoFactory.getDeviceNavigator().loadToneList(deviceId, object : IDeviceNavigator.ToneListCallback {
            override fun onSuccess(languages: List<AiModel.Language>) {
                AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: loadToneList onSuccess, languages count=${languages.size}")
                viewModelScope.launch {
                    val toneResult = DetailApiHelper.getLanToneStatus(deviceId)
                    // An error is logged but the flow goes on. With no tone, vendorName is empty
                    // and resolveToneName clears the displayed name.
                    if (toneResult is ApiResult.Error) {
                        // The message is cut to 160 characters to keep the log line short.
                        AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: getCurrentTone failed code=${toneResult.code} message=${toneResult.message.take(160)}")
                    }
                    val tone = toneResult.getOrNull()
                    val vendorName = tone?.vendor_name.orEmpty()
                    toneNameState.value = resolveToneName(languages, vendorName)
                    AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: loadToneList hasTone=${!toneNameState.value.isBlank()}")
                }
            }

            // Only logs, so toneNameState keeps whatever name it last held.
            override fun onFailure(t: Throwable) {
                AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: loadToneList failed: ${t?.message}")
            }
        })
    }

    /**
     * Re-reads child mode from the device, but only when init found the feature available.
     */
    fun refreshChildModeGating() {
        if (!childModeAvailable) return
        // Cancelling is cooperative, so the old request may still return. The seq check below
        // covers that case.
        refreshJob?.cancel()
        // Each call captures its own number. Calls one and two get seq 1 and 2, and refreshSeq
        // ends at 2.
        val seq = ++refreshSeq
        refreshJob = viewModelScope.launch {
            AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: refreshChildModeGating start, deviceId=${deviceId.takeLast(6)}, seq=$seq")
            when (val result = DetailApiHelper.getChildModeFullStatus(deviceId)) {
                is ApiResult.Success -> {
                    // A result from an older call is dropped. If call one's response lands after
                    // call two started, 1 != 2 and childModeState is left for call two to set. The
                    // error branch needs no check because it only logs.
                    if (seq != refreshSeq) {
                        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: refreshChildModeGating drop stale result, seq=$seq, latest=$refreshSeq")
                        return@launch
                    }
                    AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: refreshChildModeGating success, isChildMode=${result.data.isChildMode}")
                    childModeState.value = result.data.isChildMode
                }
                is ApiResult.Error -> AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: refreshChildModeGating failed code=${result.code} msg=${result.message}")
            }
        }
    }

    /**
     * The state is not changed when the call starts, only when the API answers.
     */
    fun setContinuousConversation(enable: Boolean) {
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setContinuousConversation enable=$enable")
        viewModelScope.launch {
            AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setContinuousConversation API start, deviceId=${deviceId.takeLast(6)}, enable=$enable")
            when (val result = DetailApiHelper.notifyVoiceEventToggle(deviceId, enable)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setContinuousConversation success")
                    // On success the flow ends at the requested value.
                    continuousConversationState.value = enable
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: setContinuousConversation failed, code=${result.code} msg=${result.message}")
                    // On failure the flow ends at the opposite of the requested value, whatever it
                    // held before. A StateFlow skips equal values, so this emits only if the state
                    // was at enable.
                    continuousConversationState.value = !enable
                }
            }
        }
    }

    /**
     * Follows the same pattern as setContinuousConversation: the requested value on success and
     * its opposite on failure. If overlapping calls are made, whichever reply arrives last decides
     * the state.
     */
    fun setArouseResponse(enable: Boolean) {
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setArouseResponse enable=$enable")
        viewModelScope.launch {
            AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setArouseResponse API start, deviceId=${deviceId.takeLast(6)}, enable=$enable")
            when (val result = DetailApiHelper.setOneShot(deviceId, enable)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setArouseResponse success")
                    arouseResponseState.value = enable
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: setArouseResponse failed, code=${result.code} msg=${result.message}")
                    arouseResponseState.value = !enable
                }
            }
        }
    }

    /**
     * Turning expert mode on is refused while childModeState is true, but turning it off always
     * goes ahead. childModeState changes only through refreshChildModeGating, so until a refresh
     * succeeds it stays false and never blocks.
     */
    fun setExpertMode(enable: Boolean) {
        if (enable && childModeState.value) {
            AppLogger.logger.warn("[DetailPages] XiaoAiVoiceViewModel: setExpertMode blocked by child mode")
            return
        }
        AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setExpertMode enable=$enable")
        viewModelScope.launch {
            AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setExpertMode API start, deviceId=${deviceId.takeLast(6)}, enable=$enable")
            when (val result = DetailApiHelper.setExpertMode(deviceId, enable)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] XiaoAiVoiceViewModel: setExpertMode success")
                    expertModeState.value = enable
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] XiaoAiVoiceViewModel: setExpertMode failed, code=${result.code} msg=${result.message}")
                    // As in the other setters, a failed call leaves the switch at the opposite of
                    // what was asked.
                    expertModeState.value = !enable
                }
            }
        }
    }
}
