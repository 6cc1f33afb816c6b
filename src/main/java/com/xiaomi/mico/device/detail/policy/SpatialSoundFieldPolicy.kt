/*
 * Decides whether the spatial sound field entry is shown by running three checks in turn, each
 * returning false as soon as it fails. It depends only on its arguments and keeps no state.
 */
package com.xiaomi.mico.device.detail.policy

/**
 * Policy for the "空间声场设置" (spatial sound field settings) entry in 声音调节.
 *
 * The entry is shown only when:
 *   1. Sound tuning combination is advertised.
 *   2. The current page is the group master (`pageDeviceId == masterDeviceId`).
 *   3. At least one sound channel number is at or above [SURROUND_CHANNEL_START].
 */
object SpatialSoundFieldPolicy {

    /**
     * Channel numbers of 8 and up count as surround. For example, ["1", "8"] passes, while ["1",
     * "2", "x"] does not.
     */
    private const val SURROUND_CHANNEL_START = 8

    /**
     * @param pageDeviceId the device id of the currently-viewed Detail page
     * @param masterDeviceId the device id that is the master of the enclosing
     *                       multi-speaker group
     * @param soundChannels channel identifiers; non-numeric entries are ignored
     * @param hasSoundTuningCombination
     *                      whether sound tuning combination is advertised
     * @return true when the entry should be shown
     */
    fun isVisible(
        pageDeviceId: String?,
        masterDeviceId: String?,
        soundChannels: List<String>,
        hasSoundTuningCombination: Boolean,
    ): Boolean {
        // The cheapest check runs first. Without the combination flag, the ids and channels are
        // never examined.
        if (!hasSoundTuningCombination) return false

        // Rule: only allow on group master pages.
        val isMaster = !pageDeviceId.isNullOrEmpty() &&
            pageDeviceId == masterDeviceId
        // A null or empty page id is never treated as master, even when masterDeviceId is the same
        // null or empty value.
        if (!isMaster) return false

        // Rule: a channel number at or above SURROUND_CHANNEL_START marks a surround group.
        val isSurround = soundChannels.any { it.toIntOrNull()?.let { ch -> ch >= SURROUND_CHANNEL_START } == true }
        // toIntOrNull makes non-numeric or overflowing entries count as no match, and an empty
        // channel list hides the entry.
        if (!isSurround) return false

        return true
    }

}
