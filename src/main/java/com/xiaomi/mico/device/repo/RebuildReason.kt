/*
 * Names the cause of a rebuild; constants are plain markers with no fields or behaviour.
 */
package com.xiaomi.mico.device.repo

/**
 * 触发重建的原因。
 */
internal enum class RebuildReason {
    LOAD_CACHE,
    SWITCH_HOME,
    REFRESH_CACHE,
    REFRESH_FETCHED,
    DEVICE_LIST_UPDATED,
    CURRENT_MICO_UPDATED,
    HOME_INFO_CHANGED,
    CARD_SIZE_CHANGED,
    NEW_DEVICE_CHANGED,
    LAYOUT_FETCHED,
    BATTERY_UPDATED,
}
