/*
 * Structural key for telling whether two playlists are the same; data-class equality compares all
 * four fields, and the lists are compared element by element.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.TrackData

/**
 * "这是不是同一份播放列表" 的结构标识。
 *
 * 字段：[listId, mediaType, trackListIds, extraTrackKey]。
 */
data class PlaylistIdentity(
    val listId: Long = -1,
    val mediaType: Int = -1,
    val trackListIds: List<Long> = emptyList(),
    val extraTrackKey: List<String> = emptyList(),
) {
    /** 是否能判定列表身份（不全是默认值）。 */
    val isUsable: Boolean get() = listId > 0 || trackListIds.isNotEmpty()

    /**
     * Prints only the list sizes, not the ids.
     */
    override fun toString(): String =
        "listId=$listId, mediaType=$mediaType, trackIds=${trackListIds.size}, extraTrack=${extraTrackKey.size}"

    companion object {
        /**
         * Null lists become empty, and each extra track becomes a musicID:audio_id string.
         */
        fun of(state: DevicePlayState): PlaylistIdentity = PlaylistIdentity(
            listId = state.listId,
            mediaType = state.mediaType,
            trackListIds = state.trackListIds.orEmpty(),
            extraTrackKey = state.extraTrackList.orEmpty()
                .map { "${it.musicID}:${it.audio_id}" },
        )
    }
}
