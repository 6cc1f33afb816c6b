/*
 * Describes an update to one group; only groupId is required, the new values may be null.
 */
package com.xiaomi.mico.wireless.model

data class CombinationInfoUpdatedEvent(
    val groupId: String,
    val newName: String?,
    val newRoomId: String?,
    val newHomeName: String?,
    val newRoomName: String?,
    val newLocationSummary: String?
)
