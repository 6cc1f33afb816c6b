/*
 * Defines every UI event of the combination setup flow as one sealed hierarchy, so a `when` over
 * it can be exhaustive without an else branch. Events with data are data classes, compared and
 * printed by their fields, while events without data are objects, each a single shared instance.
 * Initialization events pick the starting mode, and later events carry scan, check or create
 * results or user navigation.
 */
package com.xiaomi.mico.wireless.mvi

import app.devicecheck.CheckResult
import app.devicecheck.CreateResult
import device.DeviceItem
import com.xiaomi.mico.api.model.Admin

/**
 * 组合设备配置流程相关的事件
 * 包括初始化、设备选择、配置流程等事件
 */
sealed class CombinationFlowUiEvent {
    // ========== 初始化事件 ==========
    /**
     * 初始化编辑模式
     * @param groupInfo 组信息
     * @param editType 编辑类型
     */
    data class InitializeEditMode(
        val groupInfo: Admin.DeviceGroupInfo,
        val editType: EditType
    ) : CombinationFlowUiEvent()

    /**
     * dongleId may be null, so this create mode can start with no dongle id.
     */
    data class Initialize1M1PCreateMode(val deviceId: String, val dongleId: String?) : CombinationFlowUiEvent()
    /**
     * Unlike the create mode above, this mode carries only a device id and has no dongle field.
     */
    data class InitializeDongleOnlyMode(val deviceId: String) : CombinationFlowUiEvent()

    // ========== 扫描相关事件 ==========
    /**
     * 扫描从设备完成
     * @param success 是否成功
     */
    data class ScanSlaveDevicesComplete(
        val success: Boolean
    ) : CombinationFlowUiEvent()

    /**
     * 点击添加设备
     */
    data class ClickToAddDevice(val position: Int, val device: DeviceItem) : CombinationFlowUiEvent()

    /**
     * 点击移除设备
     */
    data class ClickToRemoveDevice(val position: Int) : CombinationFlowUiEvent()

    // ========== 配置流程事件 ==========
    /**
     * 创建组合完成
     */
    data class CreateCombinationComplete(
        val result: CreateResult
    ) : CombinationFlowUiEvent()


    // ========== 用户操作事件 ==========
    /**
     * 返回上一步
     */
    object GoBack : CombinationFlowUiEvent()

    /** 下一步 */
    object NextStep : CombinationFlowUiEvent()

    /** 上一步 */
    object PreviousStep : CombinationFlowUiEvent()

    /**
     * 确认当前步骤
     */
    object Confirm : CombinationFlowUiEvent()

    /**
     * 取消组合配置
     */
    object CancelSetup : CombinationFlowUiEvent()

    /**
     * 完成组合配置
     */
    object FinishSetup : CombinationFlowUiEvent()
    /**
     * This is a singleton separate from CancelSetup and FinishSetup, so a receiver can handle
     * leaving the flow apart from either.
     */
    object ExitFlow : CombinationFlowUiEvent()

    /**
     * 导航到指定步骤
     */
    data class NavigateToStep(val step: Int) : CombinationFlowUiEvent()

    /**
     * 添加扩展设备
     */
    data class AddExtensionDevice(val device: DeviceItem) : CombinationFlowUiEvent()

    /**
     * 移除扩展设备
     */
    data class RemoveExtensionDevice(val deviceId: String) : CombinationFlowUiEvent()

    // ========== 房间选择事件 ==========
    data class SelectRoom(
        val selectedRoomId: String,
        val selectedRoomName: String,
        val availableDevices: List<DeviceItem>
    ) : CombinationFlowUiEvent()

    // ========== 设备选择与检查事件 ==========
    data class SelectDevice(val device: DeviceItem) : CombinationFlowUiEvent()
    /**
     * It carries the same DeviceItem payload as SelectDevice, so only the event type tells a
     * master choice apart.
     */
    data class SelectMasterDevice(val device: DeviceItem) : CombinationFlowUiEvent()
    /**
     * Holds a CheckResult, just as CreateCombinationComplete holds a CreateResult.
     */
    data class CheckComplete(val result: CheckResult) : CombinationFlowUiEvent()

    /**
     * These objects carry no data and each has one instance, so matching is by type alone.
     */
    object Retry : CombinationFlowUiEvent()
    object SkipStep : CombinationFlowUiEvent()
    object SaveChanges : CombinationFlowUiEvent()
    object Refresh : CombinationFlowUiEvent()
    object Dismiss : CombinationFlowUiEvent()
    object ShowHelp : CombinationFlowUiEvent()
}
