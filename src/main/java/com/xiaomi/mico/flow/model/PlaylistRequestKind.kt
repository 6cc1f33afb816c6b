/*
 * Lists three kinds of playlist request: song lists or audio album.
 */
package com.xiaomi.mico.flow.model

enum class PlaylistRequestKind {
    DynamicSongList,
    StaticSongList,
    AudioAlbum
}
