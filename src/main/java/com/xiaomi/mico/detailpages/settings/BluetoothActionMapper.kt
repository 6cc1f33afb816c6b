/*
 * Picks one Bluetooth setting action from three flags by fixed priority; isFalse is true only for
 * an explicit false.
 */
package com.xiaomi.mico.detailpages.settings

object BluetoothActionMapper {
    
    fun resolveAction(
        isCurrentAboveThanSurroundSound: Boolean,
        shouldShowCapabilityToast: Boolean,
        isV2: Boolean
    ): BluetoothSettingAction {
        // The first true flag wins, so surround-sound and toast both true gives
        // BLOCKED_BY_SURROUND_SOUND, and no true flag gives OPEN_V1.
        return when {
            isCurrentAboveThanSurroundSound -> BluetoothSettingAction.BLOCKED_BY_SURROUND_SOUND
            shouldShowCapabilityToast -> BluetoothSettingAction.SHOW_CAPABILITY_TOAST
            isV2 -> BluetoothSettingAction.OPEN_V2
            else -> BluetoothSettingAction.OPEN_V1
        }
    }
    
    fun isFalse(value: Boolean?): Boolean {
        return value == false
    }
}
