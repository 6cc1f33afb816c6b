package com.xiaomi.mico.music.player.controller

/**
 * Resolves song metadata for a device play state through a replaceable [lookup].
 * The default lookup resolves nothing and returns null.
 */
object SongMetadataLookup {
    /**
     * Volatile so a lookup assigned on one thread is seen by resolve calls on others.
     */
    @Volatile
    var lookup: PlaybackInfoLookup = object : PlaybackInfoLookup {
        override suspend fun lookup(state: DevicePlayState): SongMetadata? = null
    }

    /**
     * Reads lookup on every call, so a replacement affects only later calls.
     */
    suspend fun resolve(state: DevicePlayState): SongMetadata? = lookup.lookup(state)
}
