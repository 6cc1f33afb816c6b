/*
 * Builds the rows for the feedback entry screen and publishes them through a StateFlow. loadItems
 * reads the device list from the Mico manager inside viewModelScope. It emits an optional device
 * section followed by the fixed section, then replaces the whole list in one assignment, so
 * collectors only ever see a complete list.
 */
package com.xiaomi.mico.mine.feedback

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.mine.MineDrawables
import com.xiaomi.mico.mine.MineStrings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeedbackEntryViewModel : BaseViewModel() {

    private val mutableItems = MutableStateFlow<List<FeedbackEntryItem>>(emptyList())
    val items: StateFlow<List<FeedbackEntryItem>> = mutableItems.asStateFlow()

    fun loadItems() {
        viewModelScope.launch {
            val result = mutableListOf<FeedbackEntryItem>()
            val deviceList = MicoFactory.getMicoManager().micoList.orEmpty()
            // With no devices the device header is skipped too; for example, two devices give six
            // rows (header, two devices, header, two fixed items), and no devices give three.
            if (deviceList.isNotEmpty()) {
                result += FeedbackEntryItem.GroupTitleItem(MineStrings.mine_user_feedback_group_my_device)
                for (device in deviceList) {
                    result += FeedbackEntryItem.DeviceItem(device.mainName, device.hardware, device.deviceID, device.hardwareType)
                }
            }
            result += FeedbackEntryItem.GroupTitleItem(MineStrings.mine_user_feedback_group_other)
            result += FeedbackEntryItem.FixedItem(FeedbackEntryItem.FixedType.APP_PROBLEM, MineStrings.mine_user_feedback_app_problem, MineDrawables.mine_ic_feedback_app)
            result += FeedbackEntryItem.FixedItem(FeedbackEntryItem.FixedType.ALL_DEVICE, MineStrings.mine_user_feedback_all_device, MineDrawables.mine_ic_feedback_all_device)
            mutableItems.value = result
        }
    }
}
