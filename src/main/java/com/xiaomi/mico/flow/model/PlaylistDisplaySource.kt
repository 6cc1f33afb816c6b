/*
 * Lists five sources a playlist display can draw its content from.
 */
package com.xiaomi.mico.flow.model

enum class PlaylistDisplaySource {
    FLOW_DATA_ONLY,
    FLOW_DATA_PENDING,
    FLOW_DATA_FALLBACK,
    REMOTE_SONG_LIST,
    REMOTE_AUDIO_ALBUM
}
