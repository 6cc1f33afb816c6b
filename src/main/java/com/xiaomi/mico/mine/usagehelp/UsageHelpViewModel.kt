/*
 * Supplies device items either as a StateFlow list for the my-devices tab or as a single lookup by
 * id for direct entry. Both paths read the Mico manager's list, treat a null list as empty, and
 * convert each Admin.Mico into a UsageHelpDeviceItem.
 */
package com.xiaomi.mico.mine.usagehelp

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UsageHelpViewModel : BaseViewModel() {

    private val _devices = MutableStateFlow<List<UsageHelpDeviceItem>>(emptyList())
    val devices: StateFlow<List<UsageHelpDeviceItem>> = _devices.asStateFlow()

    fun loadMyDevices() {
        // The whole list is replaced at once, and until then devices holds an empty list.
        viewModelScope.launch {
            _devices.value = fetchMicoList().map { it.toDeviceItem() }
        }
    }

    fun findDeviceItem(deviceId: String): UsageHelpDeviceItem? {
        // Reads the list directly and returns null when no device has this id.
        val mico = DeviceFinder.findDeviceById(deviceId, fetchMicoList()) ?: return null
        return mico.toDeviceItem()
    }

    private fun fetchMicoList(): List<Admin.Mico> {
        return MicoFactory.getMicoManager().getAllMicoList() ?: emptyList()
    }

    private fun Admin.Mico.toDeviceItem(): UsageHelpDeviceItem {
        return UsageHelpDeviceItem(
            displayName = displayName,
            hardware = hardware,
            hardwareType = hardwareType,
        )
    }
}
