/*
 * Holds the bound devices from ProvisioningManager, each with a selected flag, and exposes the
 * list and the selected count as read-only StateFlows. loadDevices must run first to fill the
 * list. After that, toggleDevice flips single items and getSelectedDevices reads the current
 * selection. Every change to the list is followed by updateSelectedCount, so the count flow always
 * matches the number of selected items.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.model.SelectableDeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import app.diagnostics.LogChannels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 多设备选择 ViewModel
 *
 * 负责：
 * - 从 ProvisioningManager 加载配网设备列表
 * - 管理设备选择状态（最多 7 个）
 * - 检查选择数量限制
 * - 提供选中设备信息
 */
class MultipleDeviceViewModel : BaseViewModel() {

    /**
     * 设备项列表（带选择状态）
     */
    private val _deviceItems = MutableStateFlow<List<SelectableDeviceItem>>(emptyList())
    val deviceItemsFlow: StateFlow<List<SelectableDeviceItem>> = _deviceItems.asStateFlow()

    /**
     * 当前选中数量
     */
    private val _selectedCount = MutableStateFlow(0)
    val selectedCountFlow: StateFlow<Int> = _selectedCount.asStateFlow()

    /**
     * 获取当前选中设备列表
     */
    fun getSelectedDevices(): List<BindDeviceInfo> {
        val selected = _deviceItems.value
            .filter { it.isSelected }
            .map { it.deviceInfo }
        LogChannels.deviceLogger.d("MultipleDeviceVM: getSelectedDevices, count=${selected.size}")
        return selected
    }

    /**
     * 加载设备列表
     * 从 ProvisioningManager 获取配网集合
     */
    fun loadDevices() {
        val devices = ProvisioningManager.getBindDevices()
        LogChannels.deviceLogger.d("MultipleDeviceVM: loadDevices, total=${devices.size}, maxSelection=$MAX_SELECTION")

        // With 10 devices, indices 0 to 6 start selected and 7 to 9 start unselected, giving a
        // count of 7; with 3 devices, all three are selected.
        _deviceItems.value = devices.mapIndexed { index, info ->
            SelectableDeviceItem(
                deviceInfo = info,
                // 默认选择前 N 个
                isSelected = index < MAX_SELECTION
            )
        }
        updateSelectedCount()
    }

    /**
     * 切换设备选择状态
     * @param position 设备在列表中的位置
     */
    fun toggleDevice(position: Int) {
        // A mutable copy is edited and then assigned back whole, so the flow emits a new list
        // instead of changing the one collectors already hold.
        val currentList = _deviceItems.value.toMutableList()
        // Out-of-range positions are ignored without any message.
        if (position < 0 || position >= currentList.size) return

        val item = currentList[position]

        // 如果要选中且已达到最大数量，拒绝
        if (!item.isSelected && currentList.count { it.isSelected } >= MAX_SELECTION) {
            // Reached only when selecting. Deselecting is always allowed, and the limit is counted
            // from the list itself rather than from the count flow.
            LogChannels.deviceLogger.w("MultipleDeviceVM: max selection reached ($MAX_SELECTION), reject toggle at position=$position")
            ToastUtil.showToastResId(ProvisioningStringIds.provisioning_max_selection_hint)
            return
        }

        // 切换选择状态
        val newSelected = !item.isSelected
        LogChannels.deviceLogger.d("MultipleDeviceVM: toggleDevice position=$position, name=${item.deviceInfo.name2}, selected=$newSelected")
        currentList[position] = item.copy(isSelected = newSelected)
        _deviceItems.value = currentList

        updateSelectedCount()
    }

    /**
     * 更新选中数量
     */
    private fun updateSelectedCount() {
        // Recounted from the whole list rather than adjusted by one, so it cannot drift from the
        // items.
        _selectedCount.value = _deviceItems.value.count { it.isSelected }
    }

    companion object {
        /**
         * 最多可选设备数量
         */
        private const val MAX_SELECTION = 7
    }
}
