/*
 * Holds the state behind a device detail screen: the current device, its classified detail type,
 * the card list, online status and three polled statuses, each exposed as a read-only StateFlow
 * over a private mutable one. init classifies the device, builds cards from the type and current
 * offline state, and records that offline value and the stereo group JSON so the
 * rebuild-if-changed methods can skip work when neither has moved. Online status has three
 * writers: an intent value that blocks device-flag updates while set, the device's own flag, which
 * is ignored for dongles, and updateOnlineStatus, which bypasses both checks. startPollingTasks
 * stores three jobs that cancelPollingTasks cancels.
 */
package com.xiaomi.mico.device.detail

import androidx.lifecycle.LifecycleOwner
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.DeviceDetailCardRegistry
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.model.DeviceDetailTypeClassifier
import com.xiaomi.mico.device.polling.IDevicePollingProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 设备详情页 ViewModel
 * 承担：数据加载、状态轮询、卡片构建
 */
class DeviceDetailViewModel : BaseViewModel() {

    // ── 核心数据 ──

    var mico: Admin.Mico? = null
        private set

    private val _deviceDetailType = MutableStateFlow<DeviceDetailType?>(null)
    val deviceDetailType: StateFlow<DeviceDetailType?> = _deviceDetailType

    private val _cards = MutableStateFlow<List<DeviceDetailCard>>(emptyList())
    val cards: StateFlow<List<DeviceDetailCard>> = _cards

    // ── 在线状态 ──

    private val _isOnline = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = _isOnline

    // ── 轮询状态流 ──

    private val _bleStatus = MutableStateFlow(false)
    val bleStatus: StateFlow<Boolean> = _bleStatus

    private val _meshStatus = MutableStateFlow(false)
    val meshStatus: StateFlow<Boolean> = _meshStatus

    private val _nightModelStatus = MutableStateFlow<NightMode?>(null)
    val nightModelStatus: StateFlow<NightMode?> = _nightModelStatus

    // ── 内部状态 ──

    private var bleJob: Job? = null
    private var meshJob: Job? = null
    private var nightModeJob: Job? = null
    /**
     * When non-null, applyOnlineFromMico returns early, so device refreshes cannot change online
     * status; setting it back to null re-enables those updates but does not restore any earlier
     * value.
     */
    private var onlineFromIntent: Boolean? = null
    /**
     * Offline value used by the last card build; it stays null until init runs, so the first
     * rebuildCardsIfOfflineChanged call always reaches rebuildCards, which itself returns if no
     * device is set.
     */
    private var lastCardsOffline: Boolean? = null
    /**
     * Snapshot of the manager's stereo group JSON taken at each build, compared by
     * rebuildCardsIfStateChanged.
     */
    private var lastStereoGroupJson: String? = null

    /**
     * 初始化设备数据，构建卡片列表
     *
     * syncOnline 为 true 时用 mico.isOnline() 更新在线状态；
     * onlineFromIntent 不为 null 或 dongle 设备时保持当前在线状态。
     */
    fun init(mico: Admin.Mico, groupInfos: List<Admin.DeviceGroupInfo>, syncOnline: Boolean = true) {
        this.mico = mico
        val type = DeviceDetailTypeClassifier.classify(mico, groupInfos)
        LogChannels.deviceLogger.log("DeviceDetail init type=$type, hardware=${mico.hardware}, deviceId=${mico.deviceID}, syncOnline=$syncOnline")
        _deviceDetailType.value = type
        if (syncOnline) {
            applyOnlineFromMico(mico.isOnline)
        }
        // Read after the optional sync so cards match the updated flag; with syncOnline false, as
        // rebuildCards passes, the current flow value is used unchanged.
        val offline = isOffline
        _cards.value = DeviceDetailCardRegistry.buildCards(type, mico, offline)
        lastCardsOffline = offline
        lastStereoGroupJson = MicoFactory.getMicoManager().stereoGroupJson
    }

    private fun applyOnlineFromMico(online: Boolean) {
        // Intent 中的在线状态优先于 mico 字段
        onlineFromIntent?.let {
            LogChannels.deviceLogger.log("DeviceDetail skip mico online=$online, intentOnline=$it")
            return
        }
        // dongle 设备：保持当前在线状态，不被 mico 字段覆盖
        if (MicoDeviceUtils.isDongle(mico)) {
            LogChannels.deviceLogger.log("DeviceDetail skip mico online=$online for dongle, keep online=${_isOnline.value}")
            return
        }
        _isOnline.value = online
    }

    /** 刷新设备信息并同步在线状态 */
    fun refreshDeviceInfo(device: Admin.Mico) {
        // Replaces the device without rebuilding cards; the card list changes only through a
        // rebuild call.
        mico = device
        applyOnlineFromMico(device.isOnline())
    }

    /** 重建卡片 */
    fun rebuildCards() {
        val current = mico ?: return
        val groupInfos = MicoFactory.getMicoManager().groupInfos ?: emptyList()
        // Reclassifies with the manager's latest group infos, or an empty list when it has none,
        // and keeps the current online value instead of re-reading the device flag.
        init(current, groupInfos, syncOnline = false)
    }

    /** currentMico 发生变更时重建卡片 */
    fun onCurrentMicoChanged() {
        LogChannels.deviceLogger.log("DeviceDetail onCurrentMicoChanged")
        rebuildCards()
    }

    /** 局部刷新在线状态（不重建卡片） */
    fun onCurrentMicoInfoUpdate() {
        val current = mico ?: return
        applyOnlineFromMico(current.isOnline)
    }

    /**
     * 设置从 Intent 中收到的在线状态。
     * 不为 null 时优先使用此值，不被 mico 字段覆盖。
     */
    fun setOnlineFromIntent(online: Boolean?) {
        onlineFromIntent = online
        if (online != null) {
            LogChannels.deviceLogger.log("DeviceDetail setOnlineFromIntent: online=$online")
            // A null argument only clears the override and leaves the current online value as it
            // was.
            _isOnline.value = online
        }
    }

    /** 更新在线状态 */
    fun updateOnlineStatus(online: Boolean) {
        // Skips the intent and dongle checks and does not rebuild cards; cards follow only if
        // rebuildCardsIfOfflineChanged is called.
        _isOnline.value = online
    }

    /** 是否离线 */
    val isOffline: Boolean
        get() = !_isOnline.value

    // ── 卡片重建 ──

    /**
     * 当离线状态变化时重建卡片列表（离线态与上次构建卡片时不同才重建，否则直接返回）。
     */
    fun rebuildCardsIfOfflineChanged(online: Boolean) {
        val offline = !online
        // Example: cards built while offline stored true; a call with online true gives offline
        // false, so cards are rebuilt and false is stored, and a second call with true then
        // returns here.
        if (lastCardsOffline == offline) return
        LogChannels.deviceLogger.log("DeviceDetail offline state changed: offline=$offline, rebuilding cards")
        rebuildCards()
    }

    /**
     * 立体声组状态变化时重建卡片；stereoGroupJson 相同则跳过重建。
     */
    fun rebuildCardsIfStateChanged() {
        val json = MicoFactory.getMicoManager().stereoGroupJson
        // Two null values also count as equal, so a manager that had no JSON at the last build and
        // still has none triggers no rebuild.
        if (json == lastStereoGroupJson) {
            LogChannels.deviceLogger.log("rebuildCardsIfStateChanged: stereoGroupJson unchanged, skip")
            return
        }
        LogChannels.deviceLogger.log("rebuildCardsIfStateChanged: stereoGroupJson changed, rebuilding")
        rebuildCards()
    }

    // ── 设备操作 ──

    /** 修改设备名称 */
    fun updateDeviceName(name: String) {
        val current = mico ?: return
        // A dongle with a non-empty preDisplayName gets the new name there; any other device,
        // including a dongle with an empty preDisplayName, gets it in name. Only the in-memory
        // object changes.
        if (MicoDeviceUtils.isDongle(current) && current.preDisplayName.isNotEmpty()) {
            current.preDisplayName = name
        } else {
            current.name = name
        }
    }

    // ── 轮询 ──

    /**
     * 启动所有设备轮询任务，结果更新到 StateFlow
     * 通过 [IDevicePollingProvider] 获取实现，不可用时静默跳过
     */
    fun startPollingTasks(lifecycleOwner: LifecycleOwner, did: String) {
        // With no provider, no job starts and the status flows keep their defaults of false, false
        // and null.
        val provider = IDevicePollingProvider.get() ?: return

        bleJob = provider.startBleStatusTask(lifecycleOwner, did) {
            _bleStatus.value = it
        }
        meshJob = provider.startMeshStatusTask(lifecycleOwner, did) {
            _meshStatus.value = it
        }
        nightModeJob = provider.startNightModeStatusTask(lifecycleOwner, did) {
            _nightModelStatus.value = it
        }
    }

    /** 取消所有轮询任务 */
    fun cancelPollingTasks() {
        // Null-checked calls skip tasks that never started; the job fields are not cleared and the
        // flows keep their last values.
        bleJob?.cancel()
        meshJob?.cancel()
        nightModeJob?.cancel()
    }
}
