/*
 * The outcomes resolveAction chooses from, listed in its priority order.
 */
package com.xiaomi.mico.detailpages.settings

enum class BluetoothSettingAction {
    BLOCKED_BY_SURROUND_SOUND,
    SHOW_CAPABILITY_TOAST,
    OPEN_V2,
    OPEN_V1
}
