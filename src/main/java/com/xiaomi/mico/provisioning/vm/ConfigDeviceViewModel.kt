/*
 * Runs the setup wizard shown after provisioning, based on the devices ProvisioningManager reports
 * as successfully provisioned. At construction it picks one device record and builds an ordered
 * list of steps, each paired with a check. startConfigFlow emits the first step whose check passes
 * on stepFlow. The UI then calls onStepComplete with the step it just finished, and the scan
 * resumes after that step's position. When no later check passes, or the step is not in the list,
 * a Unit goes out on finishFlow instead.
 */
package com.xiaomi.mico.provisioning.vm

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.isCombinationDongle
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * 初始化配置流程 ViewModel。
 *
 * 使用策略模式：buildStepPipeline 根据设备类型构建不同流水线，各步骤通过 [StepCheck] 判断执行。
 * 步骤流转用 [onStepComplete]。
 */
class ConfigDeviceViewModel : BaseViewModel() {

    /** 表示当前配置流程的步骤 */
    enum class ConfigStep {
        /** 设备信息展示 */
        DEVICE_INFO,
        /** 休眠模式 */
        SLEEP_MODE,
        /** 音效类型 */
        SOUND_EFFECT,
        /** 连续对话 */
        CONTINUOUS_CONVERSATION,
        /** 配网完成 */
        COMPLETE,
        /** 绑定 QQ 音乐 */
        BIND_QQ_MUSIC
    }

    /** 步骤检查器：是否应执行该步骤。前一步完成后 emit 前调用 check，为 true 才 emit */
    interface StepCheck {
        /**
         * Called from a coroutine in viewModelScope, so an implementation may suspend; the ones
         * here only make synchronous lookups.
         */
        suspend fun check(): Boolean
    }

    /**
     * List order is display order; the list is built once in init, so later changes to the
     * provisioned device set are not reflected.
     */
    private val stepPipeline: List<Pair<ConfigStep, StepCheck>>

    /**
     * No replay and no buffer: an emit with no active collector is dropped, so the UI must collect
     * before calling startConfigFlow.
     */
    private val mutableStepFlow = MutableSharedFlow<ConfigStep>()
    val stepFlow: SharedFlow<ConfigStep> = mutableStepFlow.asSharedFlow()

    /** config 完成后 emit */
    private val mutableFinishFlow = MutableSharedFlow<Unit>()
    val finishFlow: SharedFlow<Unit> = mutableFinishFlow.asSharedFlow()

    /**
     * One random UUID per ViewModel instance, so it stays the same across every step of one wizard
     * run.
     */
    val sessionId: String = UUID.randomUUID().toString()
    /**
     * Filled by getValidDeviceMico and never re-resolved once non-null; a null result is not
     * stored, so the lookup repeats on every call.
     */
    private var mico: Admin.Mico? = null

    init {
        // This must run after mico's initializer; if it ran before, the later `= null` would wipe
        // the device cached during the build.
        stepPipeline = buildStepPipeline()
    }

    /**
     * With several devices, the first non-dongle device that is not alive wins, then the first
     * alive one. Example: [A dongle not alive, B alive, C plain not alive] gives C; without C it
     * gives B. A dongle that is not alive is never chosen.
     */
    private fun getValidDeviceMico(): Admin.Mico? {
        if (mico != null) {
            return mico
        }
        val successDevices = ProvisioningManager.getSuccessDevices()
        if (successDevices.isEmpty()) {
            AppLog.PROVISIONING.info("getValidDeviceMico: no success devices")
            return null
        }

        val micoManager = MicoFactory.getMicoManager()
        // A lone device skips the dongle and alive filters; it returns null only if its deviceId
        // is null or the manager lacks it.
        if (successDevices.size == 1) {
            val device = successDevices.first()
            AppLog.PROVISIONING.info("getValidDeviceMico: only one device, deviceId=${device.deviceId}")
            mico = device.deviceId?.let { deviceId ->
                micoManager.getMicoFromAllList(deviceId)
            }
            return mico
        }
        var aliveMico: Admin.Mico? = null
        for (device in successDevices) {
            val deviceId = device.deviceId ?: run {
                AppLog.PROVISIONING.info("getValidDeviceMico: device has null deviceId, skip")
                continue
            }
            val curMico = micoManager.getMicoFromAllList(deviceId) ?: run {
                AppLog.PROVISIONING.info("getValidDeviceMico: mico not found for deviceId=$deviceId, skip")
                continue
            }
            if (!curMico.isCombinationDongle() && !device.alive) {
                AppLog.PROVISIONING.info("getValidDeviceMico: found valid device, deviceId=$deviceId")
                this.mico = curMico
                return curMico
            }
            // The log calls alive devices "CH"; only the first one found is kept as the fallback.
            if (device.alive && aliveMico == null) {
                aliveMico = curMico
            }
        }
        if (aliveMico != null) {
            AppLog.PROVISIONING.info("getValidDeviceMico: fallback to first CH device, deviceId=${aliveMico.deviceID}")
            mico = aliveMico
            return aliveMico
        }
        AppLog.PROVISIONING.info("getValidDeviceMico: no valid device found")
        return null
    }

    /** 当前有效设备是否支持休眠模式（K03 除外） */
    private fun hasSleepMode(): Boolean {
        val mico = getValidDeviceMico()
        if (mico == null) {
            AppLog.PROVISIONING.info("ConfigDeviceVM hasSleepMode: mico is null, return false")
            return false
        }
        val micoManager = MicoFactory.getMicoManager()
        // K03 returns false even when it reports a screen or night mode capability.
        if (micoManager.isCurrentMicoK03(mico)) {
            AppLog.PROVISIONING.info("ConfigDeviceVM hasSleepMode: isK03, return false")
            return false
        }
        val result = mico.hasCapability(MicoCapability.SCREEN_MODE) ||
            mico.hasCapability(MicoCapability.NIGHT_MODE) ||
            mico.hasCapability(MicoCapability.NIGHT_MODE_V2)
        AppLog.PROVISIONING.info("ConfigDeviceVM hasSleepMode: result=$result")
        return result
    }

    private fun isAllDevicesCh(): Boolean {
        val devices = ProvisioningManager.getSuccessDevices()
        // An empty list gives false, so with no devices the all-CH pipeline is not chosen.
        val result = devices.isNotEmpty() && devices.all { it.alive }
        AppLog.PROVISIONING.info("ConfigDeviceVM isAllDevicesCh: devices=${devices.size}, result=$result")
        return result
    }

    /**
     * 是否所有设备都是无效设备（dongle 或 CH 设备）。
     */
    private fun isAllInvalidDevice(): Boolean {
        val successList = ProvisioningManager.getSuccessDevices()
        if (successList.isEmpty()) {
            return false
        }
        val micoManager = MicoFactory.getMicoManager()
        // A device with a null deviceId, or one the manager cannot find, counts as valid, which
        // makes the whole result false.
        return successList.all { device ->
            micoManager.getMicoFromAllList(device.deviceId ?: return@all false)?.let { mico ->
                val isDongleDevice = mico.isCombinationDongle()
                val isCHDevice = device.alive
                val isInvalid = isDongleDevice || isCHDevice
                AppLog.PROVISIONING.info("isAllInvalidDevice -> deviceId=${device.deviceId}, isDongle=$isDongleDevice, isCh=$isCHDevice, invalid=$isInvalid")
                isInvalid
            } == true
        }
    }

    /** 是否为 L17A 设备，决定是否展示音效步骤 */
    private fun isL17ADevice(): Boolean {
        val l17aMico = getValidDeviceMico()
        if (l17aMico == null) {
            AppLog.PROVISIONING.info("ConfigDeviceVM isL17ADevice: mico is null, return false")
            return false
        }
        // Case-insensitive, so "l17a" also matches.
        val result = "L17A".equals(l17aMico.hardware, ignoreCase = true)
        AppLog.PROVISIONING.info("ConfigDeviceVM isL17ADevice: hardware=${l17aMico.hardware}, result=$result")
        return result
    }

    /**
     * 获取设备id
     */
    fun getDeviceId() : String {
        // Returns an empty string when no device resolves.
        return getValidDeviceMico()?.deviceID ?: ""
    }

    fun hasContinuousConversation(): Boolean {
        val mico = getValidDeviceMico()
        if (mico == null) {
            AppLog.PROVISIONING.info("ConfigDeviceVM hasContinuousConversation: mico is null, return false")
            return false
        }
        val result = mico.hasCapability(MicoCapability.CONTINUOUS_DIALOGUE)
        AppLog.PROVISIONING.info("ConfigDeviceVM hasContinuousConversation: result=$result")
        return result
    }

    fun hasScreenMode(): Boolean {
        val mico = getValidDeviceMico()
        if(mico == null) {
            AppLog.PROVISIONING.info("ConfigDeviceVM hasScreenMode: mico is null, return false")
            return false
        }
        // A hardware type without a screen returns false before the capability is consulted.
        if(!mico.hardwareType.hasScreen()) {
            AppLog.PROVISIONING.info("ConfigDeviceVM hasScreenMode: hasScreen=false, return false")
            return false
        }
        val result = mico.hasCapability(MicoCapability.SCREEN_MODE)
        AppLog.PROVISIONING.info("ConfigDeviceVM hasScreenMode: result=$result")
        return result
    }

    /** 按设备类型构建流水线：全 CH 仅完成；全无效或 K03 为设备信息 + 完成；其余为完整流程 */
    private fun buildStepPipeline(): List<Pair<ConfigStep, StepCheck>> {
        // All-CH is tested first because an all-alive set whose devices all resolve is also
        // all-invalid; the all-CH branch must win.
        val isAllCh = isAllDevicesCh()
        val isAllInvalid = isAllInvalidDevice()
        // K03 is judged only on the single chosen device, not on the whole set.
        val isK03 = getValidDeviceMico()?.let { MicoFactory.getMicoManager().isCurrentMicoK03(it) } ?: false
        AppLog.PROVISIONING.info("ConfigDeviceVM buildStepPipeline, isAllChDevice: $isAllCh, is all isAllInvalidDevice: $isAllInvalid, isK03=$isK03")

        if (isAllCh) {
            return listOf(
                ConfigStep.COMPLETE to CompleteAllChStep
            )
        }
        if (isAllInvalid || isK03) {
            return listOf(
                ConfigStep.DEVICE_INFO to DeviceInfoChStep,
                ConfigStep.COMPLETE to CompleteChStep
            )
        }
        // The full wizard. COMPLETE always passes and BIND_QQ_MUSIC always fails, so completing
        // COMPLETE leads to finish.
        return listOf(
            ConfigStep.DEVICE_INFO to DeviceInfoStep,
            ConfigStep.SLEEP_MODE to object : StepCheck {
                override suspend fun check(): Boolean = hasSleepMode()
            },
            ConfigStep.SOUND_EFFECT to object : StepCheck {
                override suspend fun check(): Boolean = isL17ADevice()
            },
            ConfigStep.CONTINUOUS_CONVERSATION to object : StepCheck {
                override suspend fun check(): Boolean = hasContinuousConversation()
            },
            ConfigStep.COMPLETE to CompleteStep,
            ConfigStep.BIND_QQ_MUSIC to BindQqMusicStep
        )
    }

    /** 由 step 找到流水线位置，依次 check 下一个，为 true 则 emit 该步骤，否则往下顺延 */
    fun onStepComplete(currentStep: ConfigStep) {
        // Each call launches its own coroutine, which is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Each step appears at most once in any pipeline built here, so the first match is the
            // only one.
            val index = stepPipeline.indexOfFirst { it.first == currentStep }
            // For example, SLEEP_MODE passed while the all-CH pipeline is active is not found, and
            // the wizard finishes at once.
            if (index == -1) {
                AppLog.PROVISIONING.warn("ConfigDeviceVM onStepComplete: step=$currentStep not found in pipeline, finish")
                mutableFinishFlow.emit(Unit)
                return@launch
            }
            // Example: completing DEVICE_INFO on a device with no sleep mode, not L17A, but with
            // continuous dialogue: SLEEP_MODE and SOUND_EFFECT fail, so CONTINUOUS_CONVERSATION is
            // emitted.
            for (i in (index + 1) until stepPipeline.size) {
                val (nextStep, checker) = stepPipeline[i]
                if (checker.check()) {
                    AppLog.PROVISIONING.info("ConfigDeviceVM onStepComplete($currentStep) -> $nextStep")
                    mutableStepFlow.emit(nextStep)
                    return@launch
                }
            }
            AppLog.PROVISIONING.info("ConfigDeviceVM onStepComplete($currentStep) -> finish")
            mutableFinishFlow.emit(Unit)
        }
    }

    /**
     * 开始配置流程
     */
    fun startConfigFlow() {
        viewModelScope.launch {
            // Unlike onStepComplete, the scan starts at index 0. Every pipeline built here begins
            // with an always-true check, so its first step is emitted.
            for ((step, checker) in stepPipeline) {
                if (checker.check()) {
                    AppLog.PROVISIONING.info("ConfigDeviceVM startConfigFlow -> $step")
                    mutableStepFlow.emit(step)
                    return@launch
                }
            }
            AppLog.PROVISIONING.info("ConfigDeviceVM startConfigFlow -> finish (no visible step)")
            mutableFinishFlow.emit(Unit)
        }
    }

    /** 全无效设备或 K03：仅 DEVICE_INFO / COMPLETE */
    private object DeviceInfoChStep : StepCheck { override suspend fun check(): Boolean = true }
    /**
     * Kept apart from CompleteStep, so the reduced and full pipelines can change their COMPLETE
     * checks independently.
     */
    private object CompleteChStep : StepCheck { override suspend fun check(): Boolean = true }

    /** 全 CH：仅 COMPLETE */
    private object CompleteAllChStep : StepCheck {
        override suspend fun check(): Boolean {
            return true
        }
    }

    /**
     * Same result as DeviceInfoChStep but a separate object, so editing one pipeline's check
     * leaves the other alone.
     */
    private object DeviceInfoStep : StepCheck { override suspend fun check(): Boolean = true }

    /** 完成/DEVICE_INFO: 始终 true */
    private object CompleteStep : StepCheck {
        override suspend fun check(): Boolean {
            return true
        }
    }

    /** 绑定 QQ 音乐：始终隐藏 */
    private object BindQqMusicStep : StepCheck {
        /**
         * Returning false makes both scans skip this step; it is last in the list, so a skip ends
         * in finish.
         */
        override suspend fun check(): Boolean {
            return false
        }
    }
}
