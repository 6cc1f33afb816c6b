/*
 * Turns a device's current playback state into a SongMetadata record by wrapping Rx song and
 * station lookups as suspend functions. registerLookup installs resolvePlaybackMetadata as
 * SongMetadataLookup's lookup, and each call picks a path by whether the device reports the AI
 * protocol 3.0 capability. The V3 path reads the player status detail and may add a song lookup.
 * The other path uses the media type to choose a song lookup, an empty record or a station lookup.
 * Missing fields and failed lookups give null instead of throwing.
 */
package com.xiaomi.mico.music.cache

import logging.Logger3
import com.xiaomi.mico.api.StationSoundListUtil
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.TrackData
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.player.controller.DevicePlayState
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.music.player.controller.PlaybackInfoLookup
import com.xiaomi.mico.music.player.controller.SongMetadataLookup
import media.MediaTypeUtil
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes with the first song MusicCache emits. Resuming makes the continuation inactive, so later
 * emissions are ignored. The Rx callbacks run on the Android main thread because of observeOn.
 */
suspend fun getSongSuspend(audioId: Long, deviceId: String?, albumSource: Int = 0): Music.Song? =
    suspendCancellableCoroutine { cont ->
        val sub = MusicCache.getSong(audioId, deviceId, albumSource)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { song: Music.Song ->
                    if (cont.isActive) cont.resume(song)
                },
                Action1<Throwable> {
                    // A failed lookup resolves to no song
                    if (cont.isActive) cont.resume(null)
                }
            )

        // Cancelling the coroutine unsubscribes, so a late result from MusicCache is not
        // delivered.
        cont.invokeOnCancellation { sub.unsubscribe() }
    }

/**
 * Unlike getSongSuspend there is no observeOn, so the callbacks run on whatever thread
 * StationSoundListUtil delivers on. Elapsed time is logged for both success and failure, and a
 * null station passes through as null.
 */
private suspend fun getStationSuspend(trackingData: TrackData, stationType: Int): Music.Station? =
    suspendCancellableCoroutine { cont ->
        val startTime = System.currentTimeMillis()
        // The station key is built from the tracking data's music id, cp id and origin, plus the
        // station type chosen from the media type.
        val simple = Music.Station.Simple(trackingData.musicID, trackingData.cpID, trackingData.cpOrigin, stationType)
        val sub = StationSoundListUtil.getStationInfo(simple, true)
            .subscribe(
                { station: Music.Station? ->
                    val elapsed = System.currentTimeMillis() - startTime
                    Logger3.tag("SongResolver").d("getStationSuspend onSuccess: elapsed=%dms, hasStation=%b", elapsed, station != null)
                    if (cont.isActive) cont.resume(station)
                },
                Action1<Throwable> {
                    val elapsed = System.currentTimeMillis() - startTime
                    Logger3.tag("SongResolver").w("getStationSuspend onFailure: elapsed=%dms", elapsed)
                    if (cont.isActive) cont.resume(null)
                }
            )

        // As in getSongSuspend, a cancelled lookup stops delivering, and the isActive checks keep
        // it from resuming twice.
        cont.invokeOnCancellation { sub.unsubscribe() }
    }

/**
 * Replaces whatever lookup SongMetadataLookup held, and each call installs a new object.
 */
fun registerLookup() {
    SongMetadataLookup.lookup = object : PlaybackInfoLookup {
        override suspend fun lookup(state: DevicePlayState): SongMetadata? = resolvePlaybackMetadata(state)
    }
}

/**
 * Used for media types that carry no metadata. The text fields are empty, VIP is off, and every
 * other field keeps SongMetadata's defaults.
 */
private fun buildEmptyMetadata(audioId: Long, mediaType: Int): SongMetadata {
    return SongMetadata(
        audioId = audioId,
        title = "",
        artistName = "",
        coverUrl = "",
        isVip = false,
        mediaType = mediaType
    )
}

private suspend fun resolveNonV3Metadata(state: DevicePlayState): SongMetadata? {
    val status = state.rawPlayerStatus ?: run {
        Logger3.tag("SongResolver").e("resolveNonV3: rawPlayerStatus is null")
        return null
    }
    val detail = status.play_song_detail ?: run {
        Logger3.tag("SongResolver").e("resolveNonV3: play_song_detail is null")
        return null
    }
    val trackingData = detail.trackingData
    // The trackingData!! uses in the song and station branches below depend on this check having
    // passed.
    if (!MediaTypeUtil.isValidTrackData(trackingData)) {
        Logger3.tag("SongResolver").w(
            "resolveNonV3: trackingData invalid, audioId=%d, musicID=%d, title=%s",
            state.audioId, detail.musicID, detail.title
        )
        return null
    }

    val mediaType = state.mediaType
    Logger3.tag("SongResolver").d(
        "resolveNonV3: mediaType=%d, audioId=%d, trackingData.musicID=%d",
        mediaType, state.audioId, trackingData?.musicID ?: 0L
    )

    // Song types are looked up by the tracking data's musicID, while the result still carries the
    // state's audioId.
    if (MediaTypeUtil.isSongType(mediaType)) {
        return resolveSong(state.deviceId, state.audioId, trackingData!!, mediaType)
    }

    // These media types carry no metadata beyond the id
    if (MediaTypeUtil.hasNoMetadata(mediaType)) {
        return buildEmptyMetadata(state.audioId, mediaType)
    }

    // -1 is passed as the fallback, so any media type with no station mapping ends here with null.
    val stationType = MediaTypeUtil.toStationType(mediaType, -1)
    if (stationType == -1) {
        Logger3.tag("SongResolver").e("resolveNonV3: unsupported mediaType=$mediaType")
        return null
    }

    Logger3.tag("SongResolver").d("resolveNonV3: resolveStation stationType=%d", stationType)
    val result = resolveStation(state.audioId, trackingData!!, stationType, mediaType)
    if (result == null) {
        Logger3.tag("SongResolver").e("resolveNonV3: resolveStation returned null")
    }
    return result
}

private suspend fun resolvePlaybackMetadata(
    state: DevicePlayState
): SongMetadata? {
    // A device that MicoManager does not know counts as non-V3.
    val mico = MicoManager.getInstance().getMicoByDeviceId(state.deviceId)
    val isV3 = mico != null && mico.hasCapability(MicoCapability.AI_PROTOCOL_3_0)

    Logger3.tag("SongResolver").i(
        "resolvePlaybackMetadata: deviceId=%s, isV3=%b, audioId=%d",
        state.deviceId, isV3, state.audioId
    )

    return if (isV3) {
        resolveV3(state)
    } else {
        resolveNonV3Metadata(state)
    }
}

private suspend fun resolveSong(
    deviceId: String?,
    audioId: Long,
    trackingData: TrackData,
    mediaType: Int,
    albumSource: Int = 0
): SongMetadata? {
    // A failed or empty song lookup makes the whole resolution null.
    val song = getSongSuspend(trackingData.musicID, deviceId, albumSource) ?: return null
    val title = MusicHelper.getTitle(song) ?: ""
    val artist = song.artistDisplayName ?: ""
    val cover = MusicHelper.getCover(song) ?: ""
    val isVip = song.isVipSong
    // A non-empty cpOrigin from the tracking data wins, then the song's origin, then an empty
    // string.
    val sourceId = if (!trackingData.cpOrigin.isNullOrEmpty()) trackingData.cpOrigin else song.origin ?: ""
    // The song duration is scaled by 1000, so 215 becomes 215000. resolveStation and resolveV3
    // scale song and station durations the same way.
    val duration = song.duration * 1000L

    return SongMetadata(
        audioId = audioId,
        title = title,
        artistName = artist,
        coverUrl = cover,
        isVip = isVip,
        cpOrigin = sourceId,
        totalDuration = duration,
        mediaType = mediaType
    )
}

private suspend fun resolveStation(
    audioId: Long,
    trackingData: TrackData,
    stationType: Int,
    mediaType: Int
): SongMetadata? {
    val station = getStationSuspend(trackingData, stationType) ?: return null
    val title = MusicHelper.getTitle(station) ?: ""
    // toString turns whatever getArtist returns into the text stored as the artist name.
    val artist = (MusicHelper.getArtist(station) ?: "").toString()
    val cover = MusicHelper.getCover(station) ?: ""
    // Unlike resolveSong, the source comes only from the tracking data, and a station is never
    // marked VIP.
    val sourceId = trackingData.cpOrigin ?: ""
    val duration = station.duration * 1000L

    return SongMetadata(
        audioId = audioId,
        title = title,
        artistName = artist,
        coverUrl = cover,
        isVip = false,
        cpOrigin = sourceId,
        totalDuration = duration,
        mediaType = mediaType
    )
}

/**
 * Works in order. A non-empty detail title gives a record built from the detail. Otherwise a found
 * song gives a record built from the song. Otherwise a non-empty detail cover gives a detail-only
 * record. If none of these apply, the result is null.
 */
private suspend fun resolveV3(state: DevicePlayState): SongMetadata? {
    val status = state.rawPlayerStatus ?: return null
    val detail = status.play_song_detail ?: return null

    val detailCover = detail.cover ?: ""
    val detailTitle = detail.title

    var song: Music.Song? = null
    // In this branch the song lookup supplies only the duration fallback and the audioType; title,
    // artist and cover come from the detail.
    if (detailTitle != null && detailTitle.isNotEmpty()) {
        // An audioId of zero or less skips the lookup, so the duration falls to the detail values.
        if (state.audioId > 0) {
            song = getSongSuspend(state.audioId, state.deviceId, status.album_source)
        }
        // Prefer the reported total duration, then the song's own duration, then the detail's duration
        val duration = when {
            detail.totalDuration > 0 -> detail.totalDuration
            // For example, a totalDuration of 0 and a song duration of 180 give 180000.
            song != null && song.duration > 0 -> song.duration * 1000L
            else -> detail.duration
        }
        return SongMetadata(
            audioId = state.audioId,
            title = detail.title ?: "",
            artistName = detail.artist ?: "",
            coverUrl = detailCover,
            isVip = status.isVipSong,
            cpOrigin = detail.cpOrigin ?: "",
            totalDuration = duration,
            mediaType = state.mediaType,
            audioType = song?.audioType
        )
    }

    if (state.audioId > 0) {
        // Runs only when the detail title was missing or empty, so the song's own fields fill the
        // record.
        song = getSongSuspend(state.audioId, state.deviceId, state.rawPlayerStatus?.album_source ?: 0)
    }

    if (song != null) {
        var cover = MusicHelper.getCover(song)
        // An empty or missing song cover falls back to the detail's cover.
        if (cover.isNullOrEmpty()) cover = detailCover

        return SongMetadata(
            audioId = state.audioId,
            title = MusicHelper.getTitle(song) ?: "",
            artistName = song.artistDisplayName ?: "",
            coverUrl = cover,
            isVip = song.isVipSong,
            cpOrigin = if (!detail.cpOrigin.isNullOrEmpty()) detail.cpOrigin else song.origin ?: "",
            totalDuration = song.duration * 1000L,
            mediaType = state.mediaType,
            audioType = song.audioType
        )
    }

    // Without a title or song, a cover alone is still worth reporting
    if (detailCover.isNotEmpty()) {
        return SongMetadata(
            audioId = state.audioId,
            title = detail.title ?: "",
            artistName = detail.artist ?: "",
            coverUrl = detailCover,
            isVip = status.isVipSong,
            cpOrigin = detail.cpOrigin ?: "",
            totalDuration = detail.totalDuration,
            mediaType = state.mediaType
        )
    }

    // Reached when there is no title, no song was found and there is no cover.
    return null
}
