/*
 * Keeps the child-mode settings of one device in _fullStatus, loads them through DetailApiHelper,
 * and turns UI clicks into one-shot events. initDevice stores the device id and, for the current
 * device, calls loadStatus, which fills _fullStatus. Every setter goes through saveEyeProtection
 * or saveStatus. Under saveMutex, these read the latest status, apply a copy-based change and send
 * the whole status to the server. _fullStatus is replaced only when that save succeeds. The click
 * handlers emit on SharedFlows, and the scope and forbid-time handlers also need a loaded status.
 */
package com.xiaomi.mico.detailpages.childzone

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import app.res2.StringResources
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.model.ChildModeFullStatus
import com.xiaomi.mico.detailpages.model.EyeProtectionStatus
import com.xiaomi.mico.detailpages.model.WallClockTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 儿童专区 ViewModel
 *
 * 通过 StateFlow/SharedFlow 暴露状态和事件给 UI 层
 */
class ChildZoneViewModel : BaseViewModel() {

    // ========== 事件流 ==========

    private val _fullStatus = MutableStateFlow<ChildModeFullStatus?>(null)
    /** 响应式数据源 */
    val fullStatusFlow: StateFlow<ChildModeFullStatus?> = _fullStatus.asStateFlow()

    /**
     * Set true when loadStatus starts and back to false in both its success and error branches.
     */
    private val _loading = MutableStateFlow(false)
    /** 内部加载状态，不暴露给UI */
    private val loadingFlow = _loading.asStateFlow()

    /**
     * These SharedFlows use the default of no replay and no buffer. emit suspends until current
     * collectors take the value, and an event emitted while nothing collects is dropped.
     */
    private val _completeChildInfoEvents = MutableSharedFlow<Unit>()
    /** 完善宝宝信息事件 */
    val completeChildInfoFlow: SharedFlow<Unit> = _completeChildInfoEvents.asSharedFlow()

    private val _babyScheduleEvents = MutableSharedFlow<Unit>()
    /** 宝宝日程事件 */
    val babyScheduleFlow: SharedFlow<Unit> = _babyScheduleEvents.asSharedFlow()

    private val _contentBlockEvents = MutableSharedFlow<Unit>()
    /** 内容屏蔽点击事件 */
    val contentBlockFlow: SharedFlow<Unit> = _contentBlockEvents.asSharedFlow()

    private val _resetPwdEvents = MutableSharedFlow<Unit>()
    /** 重置密码点击事件 */
    val resetPwdFlow: SharedFlow<Unit> = _resetPwdEvents.asSharedFlow()

    /**
     * Carries the current antiAddictionType string, or "" when it is unset.
     */
    private val _effectiveScopeEvents = MutableSharedFlow<String>()
    /** 生效范围点击事件 */
    val effectiveScopeFlow: SharedFlow<String> = _effectiveScopeEvents.asSharedFlow()

    /**
     * Carries the whole status as it was at click time.
     */
    private val _forbidTimeEvents = MutableSharedFlow<ChildModeFullStatus>()
    /** 禁看时间点击事件 */
    val forbidTimeFlow: SharedFlow<ChildModeFullStatus> = _forbidTimeEvents.asSharedFlow()

    // ========== 设备 ID ==========

    private var mCurrentDeviceId = ""

    // ========== 保存互斥锁 ==========
    private val saveMutex = Mutex()

    // ========== 初始化 ==========

    fun initDevice(deviceId: String, isCurrentDevice: Boolean) {
        // Only the first six characters of the id are logged.
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: init, deviceId=${deviceId?.take(6)}")
        // Every DetailApiHelper call reads mCurrentDeviceId, so this must run before any load,
        // save or password reset. Until then the id is "".
        mCurrentDeviceId = deviceId
        // For another device nothing is loaded, so _fullStatus stays null. Saves, the scope click
        // and the forbid-time click then only log an error and return.
        if (isCurrentDevice) {
            loadStatus()
        }
    }

    // ========== 公共方法 ==========

    /**
     * 加载儿童模式状态
     */
    fun loadStatus() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: loadStatus start")
        // Set before launching, so loading reads true as soon as this call returns.
        _loading.value = true
        viewModelScope.launch {
            // On error the previous _fullStatus value is kept unchanged.
            when (val result = DetailApiHelper.getChildModeFullStatus(mCurrentDeviceId)) {
                is ApiResult.Success -> {
                    val status = result.data
                    LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: loadStatus success, isChildMode=${status.isChildMode}")
                    // The loaded status replaces the whole value, discarding any earlier snapshot.
                    _fullStatus.value = status
                    _loading.value = false
                }
                is ApiResult.Error -> {
                    LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: loadStatus failed: ${result.message}")
                    _loading.value = false
                    showToast(StringResources.common_error_hint)
                }
            }
        }
    }

    /**
     * 切换儿童模式开关
     */
    fun setChildMode(checked: Boolean) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setChildMode, enabled=$checked")
        // The new switch value shows in fullStatusFlow only after the server accepts the whole
        // status.
        saveStatus("setChildMode") { it.copy(isChildMode = checked) }
    }

    /**
     * 点击完善宝宝信息
     */
    fun onCompleteChildInfoClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onCompleteChildInfoClick")
        // Emitting inside a coroutine keeps the click handler non-suspending, even though emit may
        // suspend until collectors receive the event.
        viewModelScope.launch { _completeChildInfoEvents.emit(Unit) }
    }

    /**
     * 点击宝宝日程
     */
    fun onBabyScheduleClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onBabyScheduleClick")
        viewModelScope.launch { _babyScheduleEvents.emit(Unit) }
    }

    /**
     * 点击内容屏蔽
     */
    fun onContentBlockClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onContentBlockClick")
        viewModelScope.launch { _contentBlockEvents.emit(Unit) }
    }

    /**
     * 点击重置密码
     */
    fun onResetPwdClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onResetPwdClick")
        viewModelScope.launch { _resetPwdEvents.emit(Unit) }
    }

    /**
     * 点击生效范围，发出当前防沉迷类型（为空时发出空串）
     */
    fun onEffectiveScopeClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onEffectiveScopeClick")
        // Reads the status at click time. Before a successful load it is null, and no event is
        // sent.
        val status = _fullStatus.value
        if (status == null) {
            LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: onEffectiveScopeClick, fullStatus is null")
            return
        }
        // The default EyeProtectionStatus is used here only for reading and is not stored.
        val eyeProtection = status.eyeProtection ?: EyeProtectionStatus()
        // A null type is sent as "", so collectors always get a non-null string.
        viewModelScope.launch { _effectiveScopeEvents.emit(eyeProtection.antiAddictionType ?: "") }
    }

    /**
     * 点击禁看时间
     */
    fun onForbidTimeClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: onForbidTimeClick")
        val status = _fullStatus.value
        if (status == null) {
            LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: onForbidTimeClick, fullStatus is null")
            return
        }
        // Later saves store new copies, so the object emitted here keeps the values from the
        // moment of the click.
        viewModelScope.launch { _forbidTimeEvents.emit(status) }
    }

    /**
     * 设置仅儿童模式开关
     */
    fun setChildModeOnly(checked: Boolean) {
        // Only workMode changes. All other eye-protection fields keep their current values, or
        // defaults when the block is null.
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setChildModeOnly, enabled=$checked")
        // Inverted mapping: checked stores 0 and unchecked stores 1 in workMode.
        saveEyeProtection("setChildModeOnly") { it.copy(workMode = if (checked) 0 else 1) }
    }

    /**
     * 设置生效范围类型
     */
    fun setAntiAddictionType(type: String) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setAntiAddictionType, type=$type")
        // The string is stored as given and is what onEffectiveScopeClick emits afterwards.
        saveEyeProtection("setAntiAddictionType") { it.copy(antiAddictionType = type) }
    }

    /**
     * 保存禁看视频时段
     */
    fun setForbidTimeResult(restrictionStartTime: WallClockTime, restrictionEndTime: WallClockTime) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setForbidTimeResult, start=$restrictionStartTime, end=$restrictionEndTime")
        // Both times are replaced in one copy and one save, so the server never gets only one of
        // them changed.
        saveEyeProtection("setForbidTimeResult") {
            it.copy(forbidWatchVideoStartTime = restrictionStartTime, forbidWatchVideoEndTime = restrictionEndTime)
        }
    }

    /**
     * 设置可看视频总时长
     */
    fun setWatchMaxMinutesEachDay(minutes: Int) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setWatchMaxMinutesEachDay, minutes=$minutes")
        // The value is stored without any range check in this method.
        saveEyeProtection("setWatchMaxMinutesEachDay") { it.copy(watchMaxMinutesEachDay = minutes) }
    }

    /**
     * 设置最长连续观看
     */
    fun setWatchTimeMaxMinutesEachTime(minutes: Int) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setWatchTimeMaxMinutesEachTime, minutes=$minutes")
        // Stored unchecked, like the daily total. The value is saved together with the rest of the
        // status.
        saveEyeProtection("setWatchTimeMaxMinutesEachTime") { it.copy(watchTimeMaxMinutesEachTime = minutes) }
    }

    /**
     * 设置时长限制开关
     */
    fun setWatchTimeRestricted(restricted: Boolean) {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: setWatchTimeRestricted, enabled=$restricted")
        // Changes only the restriction switch; the minute limits are kept as they are.
        saveEyeProtection("setWatchTimeRestricted") { it.copy(watchTimeRestricted = restricted) }
    }

    /**
     * 重置儿童密码
     */
    fun resetProtectionPwd() {
        LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: resetProtectionPwd start")
        viewModelScope.launch {
            // Not serialized with saveMutex, and _fullStatus is not touched by a reset.
            when (val result = DetailApiHelper.resetChildProtectionPassword(mCurrentDeviceId)) {
                is ApiResult.Success -> {
                    showToast(StringResources.child_mode_reset_pwd_success)
                    LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: resetProtectionPwd success")
                }
                is ApiResult.Error -> {
                    LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: resetProtectionPwd failed: ${result.message}")
                    // The server's message is shown when present; a null message falls back to the
                    // generic error hint.
                    result.message?.let { showToast(it) } ?: showToast(StringResources.common_error_hint)
                }
            }
        }
    }

    /**
     * 格式化禁看时间显示文本
     */
    fun formatForbidTimeText(): String {
        // Returns "" if the status, its eyeProtection, or either time is null. The text is built
        // from the latest saved value only.
        val status = _fullStatus.value
        if (status == null) {
            LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: formatForbidTimeText, fullStatus is null")
            return ""
        }
        val eyeProtection = status.eyeProtection
        if (eyeProtection == null) {
            LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: formatForbidTimeText, eyeProtection is null")
            return ""
        }

        val startTime = eyeProtection.forbidWatchVideoStartTime
        if (startTime == null) {
            LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: formatForbidTimeText, forbidWatchVideoStartTime is null")
            return ""
        }

        val endTime = eyeProtection.forbidWatchVideoEndTime
        if (endTime == null) {
            LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: formatForbidTimeText, forbidWatchVideoEndTime is null")
            return ""
        }

        // Example: start 21:05 and end 7:30 give "21:05 - 07:30", because %02d pads each number to
        // two digits.
        return String.format("%02d:%02d - %02d:%02d",
            startTime.hour, startTime.minute,
            endTime.hour, endTime.minute)
    }

    // ========== 内部方法 ==========

    /**
     * 异步保存儿童模式完整状态
     *
     * The status is read and saved inside saveMutex, so a second queued change builds on the
     * result of the first save rather than on a stale snapshot, and no update is lost.
     */
    private fun saveStatus(caller: String, change: (ChildModeFullStatus) -> ChildModeFullStatus) {
        viewModelScope.launch {
            // The lock is held across the network call in saveStatusNow, so two saves never run at
            // the same time.
            saveMutex.withLock {
                val status = _fullStatus.value
                if (status == null) {
                    LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: $caller, fullStatus is null")
                    // A null status means the change is dropped with only a log line and no toast.
                    return@withLock
                }
                // The change lambda runs on the status as it stands after any earlier save that
                // held the lock.
                saveStatusNow(change(status))
            }
        }
    }

    /**
     * Changes the eye-protection block through [saveStatus]. When it is null, a default block is
     * created with only the changed fields set and saved as part of the full status.
     */
    private fun saveEyeProtection(caller: String, change: (EyeProtectionStatus) -> EyeProtectionStatus) {
        // Only the eyeProtection field is replaced; top-level fields such as isChildMode keep
        // their current values.
        saveStatus(caller) { it.copy(eyeProtection = change(it.eyeProtection ?: EyeProtectionStatus())) }
    }

    /**
     * 立即保存儿童模式完整状态
     */
    private suspend fun saveStatusNow(status: ChildModeFullStatus) {
        // The whole status is sent, not only the changed field.
        when (val result = DetailApiHelper.setChildModeFullStatus(mCurrentDeviceId, status)) {
            is ApiResult.Success -> {
                // _fullStatus is updated only after success. On failure fullStatusFlow keeps the
                // last saved value, and the next queued change builds on that value.
                _fullStatus.value = status
                LogChannels.deviceLogger.info("[DetailPages] ChildZoneViewModel: save success")
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("[DetailPages] ChildZoneViewModel: save failed: ${result.message}")
                // A failed save shows a generic save-failed toast instead of the server message.
                showToast(StringResources.common_save_fail1)
            }
        }
    }
}
