/*
 * Backs the screen shown after a device finishes provisioning: it records page-view and button
 * stats, picks a description text and picture for the finished device, and supplies feature intro
 * pages for some hardware models. Every device fact is read from ProvisioningManager at call time,
 * so results follow whatever that manager holds then, and the view model keeps no device state of
 * its own. Hardware model names are always compared case-insensitively. confirm() posts an
 * InitDeviceSuccess event on the default dispatcher and then emits one Unit on eventFlow for the
 * UI to act on.
 */
package com.xiaomi.mico.provisioning.vm

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.stat.IStatsManager
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.provisioning.ProvisioningDrawables
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import app.diagnostics.LogChannels
import events.EventDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.res2.DrawableIds
import app.res2.StringResources

class ConfigCompleteViewModel : BaseViewModel() {

    /**
     * One intro page: a title string id, a description string id and a drawable id; K03 pages set
     * both string ids to 0 and carry only an image.
     */
    data class IntroPageData(
        val titleResId: Int,
        val descResId: Int,
        val imageResId: Int
    )

    /**
     * Default MutableSharedFlow has no replay and no buffer, so an emit with no active collector
     * is dropped; the UI must be collecting before confirm() runs.
     */
    private val eventChannel = MutableSharedFlow<Unit>()
    val eventFlow = eventChannel.asSharedFlow()

    private val statsManager: IStatsManager = StatsFactory.statsManager
    /**
     * Models for which getCompleteDescription returns Pair(0, 0), checked against the first
     * pending success device only.
     */
    private val simpleCompleteDevices = setOf("OH27", "LX04", "X4B", "X08A", "X08C", "X08E")

    init {
        LogChannels.deviceLogger.i("ConfigCompleteVM init")
        // Runs once per view model instance, so the exposure stat is recorded each time a new
        // instance is created.
        statsManager.trackPageExpose("set_success", true)
    }

    /**
     * False when there is no pending success device or it has no hardware; otherwise true unless
     * the model is in the list below. Example: "l16a" matches "L16A", so false; "LX06" matches
     * nothing, so true.
     */
    private fun hasMuteButton(): Boolean {
        val device = ProvisioningManager.getFirstPendingSuccessDevice()
        if (device == null) {
            LogChannels.deviceLogger.i("ConfigCompleteVM hasMuteButton: no non-dongle device found")
            return false
        }
        val hardware = device.hardware ?: return false
        val hardwareName = hardware.name
        // Models listed here have no mute button
        val supportMute = setOf("L16A", "L16S", "L16B", "L17A", "OH1M", "OH1P")
            .any { it.equals(hardwareName, ignoreCase = true) }
        // supportMute is true for listed models, which have no mute button, hence the negation.
        val hasMute = !supportMute
        LogChannels.deviceLogger.i("ConfigCompleteVM hasMuteButton: hardwareName=$hardwareName, hasMute=$hasMute")
        return hasMute
    }

    private fun isAllDongle(): Boolean {
        val devices = ProvisioningManager.getSuccessDevices()
        // all() is true on an empty list, so without the isNotEmpty guard an empty success list
        // would count as all-dongle.
        val allDongle = devices.isNotEmpty() && devices.all { it.isOh50Device() }
        LogChannels.deviceLogger.i("ConfigCompleteVM isAllDongle: devices=${devices.size}, result=$allDongle")
        return allDongle
    }

    private fun isSimpleCompleteDevice(): Boolean {
        val device = ProvisioningManager.getFirstPendingSuccessDevice() ?: return false
        val hardwareName = device.hardware?.name ?: return false
        val result = simpleCompleteDevices.any { it.equals(hardwareName, ignoreCase = true) }
        LogChannels.deviceLogger.i("ConfigCompleteVM isSimpleCompleteDevice: hardwareName=$hardwareName, result=$result")
        return result
    }

    fun confirm() {
        LogChannels.deviceLogger.i("ConfigCompleteVM confirm")
        statsManager.trackPageBtnClick("set_success", "next")
        val currentDevice = ProvisioningManager.getCurrentDevice()
        // Uses getCurrentDevice, not the success lists; both ids are null when there is no current
        // device, and the event is still posted.
        EventDispatcher.getDefault().post(MicoEvent.InitDeviceSuccess(currentDevice?.deviceId, currentDevice?.hardware?.name))
        // Launched in viewModelScope, so a pending emit is cancelled when the view model is
        // cleared.
        viewModelScope.launch { eventChannel.emit(Unit) }
    }

    /**
     * Returns (string id, drawable id). Checks run in order and the first match wins: for "X4B",
     * Pair(0, 0) comes back before any name check; for "K03", the K03 pair wins even though
     * hasMuteButton would return true for it.
     */
    fun getCompleteDescription(): Pair<Int, Int> {
        if (isAllDongle() || isSimpleCompleteDevice()) {
            return Pair(0, 0)
        }
        // With no pending device the name is null, both equals checks fail and hasMuteButton
        // returns false, so the pause pair is returned.
        val hardwareName = ProvisioningManager.getFirstPendingSuccessDevice()?.hardware?.name
        return when {
            "L07A".equals(hardwareName, ignoreCase = true) -> Pair(
                ProvisioningStringIds.provisioning_config_complete_des_l07a,
                ProvisioningDrawables.provisioning_config_forbidden_l07a
            )
            "K03".equals(hardwareName, ignoreCase = true) -> Pair(
                ProvisioningStringIds.provisioning_config_complete_des_k03a,
                ProvisioningDrawables.provisioning_config_forbidden_k03a
            )
            hasMuteButton() -> Pair(
                ProvisioningStringIds.provisioning_config_complete_des_forbidden_micro,
                ProvisioningDrawables.provisioning_config_forbidden_micro
            )
            else -> Pair(
                ProvisioningStringIds.provisioning_config_complete_des_pause,
                ProvisioningDrawables.provisioning_config_forbidden_pause
            )
        }
    }

    fun getIntroPages(): List<IntroPageData> {
        // Takes the first of getSuccessDevices rather than the first pending success device, so it
        // can look at a different device than getCompleteDescription.
        val device = ProvisioningManager.getSuccessDevices().firstOrNull() ?: return emptyList()
        val hardware = device.hardware ?: return emptyList()
        val hardwareName = hardware.name
        LogChannels.deviceLogger.i("ConfigCompleteVM getIntroPages: hardwareName=$hardwareName")
        return when {
            "L17A".equals(hardwareName, ignoreCase = true) -> {
                val pages = listOf(
                    IntroPageData(
                        StringResources.step_intro_l17a_t1,
                        StringResources.step_intro_l17a_d1,
                        DrawableIds.img_l17a_feat_intro1
                    ),
                    IntroPageData(
                        StringResources.step_intro_l17a_t2,
                        StringResources.step_intro_l17a_d2,
                        DrawableIds.img_l17a_feat_intro2
                    ),
                    IntroPageData(
                        StringResources.step_intro_l17a_t3,
                        StringResources.step_intro_l17a_d3,
                        DrawableIds.img_l17a_feat_intro3
                    ),
                    IntroPageData(
                        StringResources.step_intro_l17a_t4,
                        StringResources.step_intro_l17a_d4,
                        DrawableIds.img_l17a_feat_intro4
                    )
                )
                LogChannels.deviceLogger.i("ConfigCompleteVM getIntroPages: L17A, ${pages.size} pages")
                pages
            }
            "K03".equals(hardwareName, ignoreCase = true) -> {
                val pages = listOf(
                    IntroPageData(
                        0,
                        0,
                        DrawableIds.img_k03_feat_intro1
                    ),
                    IntroPageData(
                        0,
                        0,
                        DrawableIds.img_k03_feat_intro2
                    ),
                    IntroPageData(
                        0,
                        0,
                        DrawableIds.img_k03_feat_intro3
                    ),
                    IntroPageData(
                        0,
                        0,
                        DrawableIds.img_k03_feat_intro4
                    )
                )
                LogChannels.deviceLogger.i("ConfigCompleteVM getIntroPages: K03, ${pages.size} pages")
                pages
            }
            else -> emptyList<IntroPageData>().also {
                LogChannels.deviceLogger.i("ConfigCompleteVM getIntroPages: no intro pages for $hardwareName")
            }
        }
    }
}
