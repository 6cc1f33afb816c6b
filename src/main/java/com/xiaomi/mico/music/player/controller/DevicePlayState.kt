package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.TrackData

/**
 * Immutable snapshot of the playback state of a single device.
 *
 * @property deviceId Target device DID
 * @property playStatus Current play state
 * @property audioId Track or station ID
 * @property mediaType Resource type
 * @property position Current playback position
 * @property duration Duration of the current item
 * @property volume Current volume
 * @property loopMode Device loop mode
 * @property trackListIds List of track IDs
 * @property extraTrackList Additional track data
 * @property listId Play list ID
 * @property rawPlayerStatus Raw PlayerStatus
 */
data class DevicePlayState(
    val deviceId: String,
    val playStatus: PlayStatus = PlayStatus.IDLE,
    val audioId: Long = 0L,
    val mediaType: Int = -1,
    val position: Long = 0L,
    val duration: Long = 0L,
    val volume: Int = 4,
    val loopMode: Int = -1,
    val trackListIds: List<Long>? = null,
    val extraTrackList: List<TrackData>? = null,
    val listId: Long = -1,
    val rawPlayerStatus: PlayerStatus? = null
)
