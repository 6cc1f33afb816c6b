package com.xiaomi.mico.mine.feedback

import com.xiaomi.mico.api.device.IHardware

/**
 * Rows of the feedback entry list; GroupTitle rows head the device section and the fixed section.
 */
sealed class FeedbackEntryItem {
    data class GroupTitle(val titleRes: Int) : FeedbackEntryItem()
    data class Device(val displayName: String, val hardware: String, val deviceId: String, val hardwareType: IHardware?) : FeedbackEntryItem()
    data class Fixed(val type: FixedType, val titleRes: Int, val iconRes: Int) : FeedbackEntryItem()

    enum class FixedType {
        APP_PROBLEM,
        ALL_DEVICE
    }
}
