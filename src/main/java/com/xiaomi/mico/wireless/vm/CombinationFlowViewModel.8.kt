package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.devicecheck.CheckResult
import devicecheck.CheckState
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.DialogEvent
import app.devicecheck.RoomInfo
import devicelist.DeviceItem
import app.diagnostics.LogChannels
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.res.StringIds

class CombinationFlowViewModel : ViewModel() {
    private var lastScanTime: Long = 0

    private val _state = MutableStateFlow(CombinationFlowUiState())

    /**
     * 组合流程页面的 UI 状态。
     */
    val state = _state.asStateFlow()

    /**
     * With replay 0, events emitted while nothing collects are lost. With a collector, up to 64
     * wait in the buffer and the oldest is dropped beyond that, so emitting never suspends.
     */
    private val _effect = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val effect = _effect.asSharedFlow()

    /**
     * 生成组合名称（自动去重）
     * 如果base name已存在，自动添加数字后缀（如"立体声2"、"立体声3"）
     * 如果后缀序号已使用，递增直到找到可用的
     * 如果尝试次数过多或序号过大，则使用时间戳作为后缀确保可用性
     */
    private fun generateGroupName(mode: CombinationMode): String {
        val baseName = when (mode) {
            CombinationMode.Stereo -> AppContext.requireApplication().getString(StringIds.combination_name_stereo)
            CombinationMode.Surround -> AppContext.requireApplication().getString(StringIds.combination_name_surround)
        }

        val groupInfos = MicoFactory.getMicoManager().groupInfos
        val existingNames = groupInfos?.map { it.groupName }?.toSet() ?: emptySet()

        LogChannels.wirelessLogger.d("generateGroupName: baseName=$baseName, existingCount=${existingNames.size}")

        // Names are compared exactly against every existing group name. A null group list counts
        // as no existing names.
        if (!existingNames.contains(baseName)) {
            LogChannels.wirelessLogger.d("generateGroupName: baseName not exists, using baseName")
            return baseName
        }

        val maxAttempts = 100
        // The suffix starts at 1. If the base name exists, the tries run base1, base2 … base100.
        for (suffix in 1..maxAttempts) {
            val candidateName = "$baseName$suffix"
            if (!existingNames.contains(candidateName)) {
                LogChannels.wirelessLogger.d("generateGroupName: found available name with suffix: $candidateName")
                return candidateName
            }
        }

        // This is reached only when base1 to base100 are all taken.
        val timestamp = System.currentTimeMillis()
        val timestampName = "$baseName$timestamp"
        LogChannels.wirelessLogger.w("generateGroupName: too many duplicates, using timestamp: $timestampName")
        return timestampName
    }

    /**
     * 开始组合流程
     */
    private fun beginCombination(groupName: String) {
        lastScanTime = System.currentTimeMillis()
        sendEffect(DialogEvent.ShowProgressDialog(message = groupName))
    }

    /**
     * 收集可用于组合的 WiFi 设备列表
     * 过滤条件：
     * 1. 支持立体声模式
     * 2. 在线状态 (isOnline)
     * 3. 不是硬件设备
     * 4. 不是主设备（已在某个组合中作为主设备）
     */
    private fun collectAvailableDevices(): List<DeviceItem> {
        val micoList = MicoFactory.getMicoManager().micoList.orEmpty()
        val groupInfos = MicoFactory.getMicoManager().groupInfos

        // Devices that are already a group master are excluded, and groups with a null master ID
        // add nothing to this set.
        val existingMasterIds = groupInfos
            .mapNotNull { it.masterDeviceID }
            .toSet()

        val filteredList = micoList.filter { device ->
            MicoDeviceUtils.supportsStereo(device) && device.isOnline &&
                !MicoDeviceUtils.isHardwareDevice(device) && device.deviceID !in existingMasterIds
        }

        return filteredList.map { device ->
            DeviceItem().apply {
                setMico(device)
                setExtraInfo(null)
            }
        }
    }

    /**
     * 排序设备列表
     */
    private fun sortDeviceList(list: List<DeviceItem>): List<DeviceItem> {
        // Lists over 100 items come back in their input order.
        if (list.size > 100) {
            LogChannels.wirelessLogger.w("sortDeviceList: too many devices (${list.size}), skip sorting")
            return list
        }

        // The comparators are chained, each wrapping the previous one. HardwareCountComparator
        // also receives the whole list.
        val oh1mFirst = OH1MFirstComparator()
        val hardwareCount = HardwareCountComparator(oh1mFirst, list)
        val nameFallback = NameFallbackComparator(hardwareCount)
        return list.sortedWith(nameFallback)
    }

    /**
     * 计算指定位置的通道数
     * @param index 设备在组合中的索引
     * @param mode 组合类型
     */
    private fun getChannelCount(index: Int, mode: CombinationMode): Int {
        // Each listed index gets its own value, doubling per position: Stereo 2, 4 and Surround 8,
        // 16, 32, 64. Any other index reuses the value for index 0.
        return when (mode) {
            CombinationMode.Stereo -> when (index) {
                0 -> 2
                1 -> 4
                else -> 2
            }

            CombinationMode.Surround -> when (index) {
                0 -> 8
                1 -> 16
                2 -> 32
                3 -> 64
                else -> 8
            }
        }
    }

    /**
     * 开始检测流程
     */
    private fun startCheck() {
        viewModelScope.launch {
            _state.update { it.copy(checkState = CheckState.Pending) }

            setProgressMessage(AppContext.requireApplication().getString(StringIds.combination_checking))

            try {
                // The 1M1P path only waits for devices and returns. It skips the room check, so no
                // CheckComplete is sent from here.
                if (_state.value.isCreateFrom1M1P) {
                    waitForDevicesReady()
                    return@launch
                }

                val micoList = listDevices()
                LogChannels.wirelessLogger.d("startCheck: found ${micoList.size} devices")
                if (micoList.isEmpty()) {
                    // NoDevices carries an empty list when nothing was found, and the full list
                    // when devices exist but none qualify.
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(emptyList())))
                    return@launch
                }

                val verifiedDeviceList = verifyDevices(micoList)

                LogChannels.wirelessLogger.d(
                    """
                    startCheck: combination status check result:
                    - Total devices: ${micoList.size}
                    - Combinable devices: ${verifiedDeviceList.size}
                    - Filtered out: ${micoList.size - verifiedDeviceList.size}
                    - Combinable device names: ${verifiedDeviceList.mapNotNull { it.mico?.displayName }}
                """.trimIndent()
                )

                if (verifiedDeviceList.isEmpty()) {
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(micoList)))
                    return@launch
                }

                val roomGroups = filterAvailableDevices(verifiedDeviceList)
                LogChannels.wirelessLogger.d("startCheck: grouped into ${roomGroups.size} rooms")

                val deviceLocationMap = VelvavioCacheManager.getDeviceLocations()

                val roomInfoList = arrayListOf<RoomInfo>()
                roomGroups.forEach { (roomId, roomName, roomDeviceItems) ->
                    val hardwareTypeMap = roomDeviceItems.groupBy {
                        it.mico?.hardwareType?.name ?: "unknown"
                    }

                    val canCombine = when (_state.value.combinationMode) {
                        CombinationMode.Stereo -> {
                            val hasValidPair = hardwareTypeMap.values.any { it.size >= 2 }
                            hasValidPair
                        }

                        // Surround needs 4 devices of one type, or several types with at least 2
                        // each totalling 4 or more. For example, 2 A plus 2 B passes, but 3 A plus
                        // 1 B fails because the lone B is dropped and 3 is less than 4.
                        CombinationMode.Surround -> {
                            val hasStandardSurround = hardwareTypeMap.values.any { it.size >= 4 }
                            if (hasStandardSurround) {
                                true
                            } else {
                                val validGroups = hardwareTypeMap.filterValues { it.size >= 2 }
                                val totalDevices = validGroups.values.sumOf { it.size }
                                val hasMixedGroups = validGroups.isNotEmpty() && totalDevices >= 4
                                hasMixedGroups
                            }
                        }
                    }

                    if (canCombine) {
                        // Home info comes from the first device in the room and is null when that
                        // device is missing from the location map.
                        val roomInfo = RoomInfo(
                            homeId = deviceLocationMap[roomDeviceItems[0].mico?.deviceID]?.home?.id,
                            homeName = deviceLocationMap[roomDeviceItems[0].mico?.deviceID]?.home?.name,
                            roomId = roomId,
                            roomName = roomName,
                            devicesInCombination = roomDeviceItems,
                            qualifiedDevicesCount = roomDeviceItems.size
                        )
                        roomInfoList.add(roomInfo)
                    }
                }

                // Rooms that cannot combine are dropped. No rooms gives NoDevices, one gives
                // Single, and more give Multiple.
                if (roomInfoList.isEmpty()) {
                    val result = CheckResult.NoDevices(micoList)
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                } else if (roomInfoList.size == 1) {
                    val result = CheckResult.Single(roomInfoList.first())
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                } else {
                    val result = CheckResult.Multiple(roomInfoList)
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                }
            } catch (e: Exception) {
                LogChannels.wirelessLogger.e("startCheck error", e)
                // The exception's own message is used when present. Otherwise the localized
                // check-failed text is used.
                val errorMessage = e.message
                    ?: AppContext.requireApplication().getString(StringIds.combination_error_check_failed)
                val result = CheckResult.Error(errorMessage)
                onEvent(CombinationFlowUiEvent.CheckComplete(result))
            }
        }
    }

    /**
     * This suspends until CombinationStatusListener resumes the continuation.
     */
    private suspend fun getCombinationResult(groupID: String) =
        suspendCancellableCoroutine { continuation ->
            WirelessApiHelper.instance.combinationResult(
                groupID,
                CombinationStatusListener(continuation)
            )
        }
}
