package app.devicecheck

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import device.DeviceItem

/**
 * 组合流程UI状态
 */
data class CombinationFlowUiState(
    // ========== 基础状态 ==========
    val isEditMode: Boolean = false,
    val isDongleOnlyMode: Boolean = false,
    val isCreateFrom1M1P: Boolean = false,
    val fixed1M1PDeviceId: String? = null,   // 固定的主设备ID（1M1P模式）
    val fixed1M1PDongleId: String? = null,   // 固定的Dongle ID（1M1P模式）
    val editType: EditType = EditType.NONE,
    val originalGroupInfo: Admin.DeviceGroupInfo? = null,

    // ========== 导航状态 ==========
    val currentStep: Int = 0,                    // 当前步骤索引
    val canNavigatePrevious: Boolean = false,    // 是否可以返回上一步
    val canNavigateNext: Boolean = false,        // 是否可以前进下一步
    val nextButtonText: String = "下一步",       // 下一步按钮文本

    // ========== 组合参数 ==========
    val combinationMode: CombinationMode = CombinationMode.Stereo,
    val selectedRoomId: String? = null,
    val selectedRoomName: String? = null,
    val devicesInCombination: List<PositionDevice> = emptyList(),
    val availableDevices: List<DeviceItem> = emptyList(),

    val selectedDevice: DeviceItem? = null,

    val masterDevice: DeviceItem? = null,        // 主设备
    val extensionDevices: List<DeviceItem> = emptyList(),  // 扩展设备列表
    val availableExtensionDevices: List<DeviceItem> = emptyList(),

    val checkState: CheckResult2 = CheckResult2.Skipped,

    val qualifiedRooms: List<RoomInfo> = emptyList(),
    val createState: CreateState = CreateState.Ready,
    val createProgressMessage: String? = null,
    val lastScanFailedTime: Long? = null,        // 上次扫描失败时间戳

    // ========== 结果数据 ==========
    val combinationId: String? = null,
    val groupName: String? = null,
    val error: String? = null
) {
    /** The device check is running. */
    val validating: Boolean get() = checkState is CheckResult2.Pending

    /** The create step is running. */
    val creating: Boolean get() = isActive()

    /** The create step is scanning the master for its speakers. */
    val scanning: Boolean get() = createState == CreateState.Retrying
}
