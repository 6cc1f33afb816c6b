package com.xiaomi.mico.mine.feedback

import com.xiaomi.mico.api.device.IHardware

/**
 * Rows of the feedback entry list; GroupTitleItem rows head the device section and the fixed section.
 */
sealed class FeedbackEntryItem {
    data class GroupTitleItem(val titleRes: Int) : FeedbackEntryItem()
    data class DeviceItem(val displayName: String, val hardware: String, val deviceId: String, val hardwareType: IHardware?) : FeedbackEntryItem()
    data class FixedItem(val type: FixedType, val titleRes: Int, val iconRes: Int) : FeedbackEntryItem()

    enum class FixedType {
        APP_PROBLEM,
        ALL_DEVICE
    }
}
