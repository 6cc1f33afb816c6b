package app.devicecheck

import device.DeviceItem

/**
 * What the combination flow's device check found: the rooms that can combine, the devices that
 * must be upgraded first, or why nothing qualifies.
 */
sealed class CheckResult {
    /** No room qualifies; [list] holds the devices that were checked (empty when none were found). */
    data class NoDevices(val list: List<DeviceItem>) : CheckResult()

    /** Exactly one room qualifies. */
    data class Single(val room: RoomInfo) : CheckResult()

    /** Several rooms qualify; the user picks one. */
    data class Multiple(val rooms: List<RoomInfo>) : CheckResult()

    /** These devices need a firmware upgrade before they can combine. */
    data class Found(val list: List<DeviceItem>) : CheckResult()

    /** The version check found nothing to upgrade. */
    object Empty : CheckResult()

    data class Error(val reason: String) : CheckResult()
}
