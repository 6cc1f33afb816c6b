/*
 * Turns a player session's playlist request into PlaylistItem pages, reports and toggles a song's
 * favorite state, and turns a tapped playlist row into a device play command. resolvePlaylist
 * picks one resolver from the media type, the V3 flag and whichever of the id list or extra track
 * list is present. Each resolver fetches songs or stations through Rx observables that
 * awaitObservable bridges into coroutines, then maps them through one of three item builders. The
 * current row is marked by comparing each entry against the request's playingData. Tap handling
 * updates PlayerManager before calling session.playIndex, and for songs it restores the earlier
 * song if the device reports failure.
 */
package com.xiaomi.mico.music.player

import android.content.Context
import app.collection.CollectionManager
import com.xiaomi.mico.R
import com.xiaomi.mico.api.StationSoundListUtil
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.TrackData
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flow.util.DailyRecommendationMusicHelper
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.cache.MusicCache
import com.xiaomi.mico.music.cache.getSongSuspend
import com.xiaomi.mico.music.player.controller.ISessionPlayerService
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistItem
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistRequest
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistResult
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger3
import media.MediaTypeUtil
import rx.Observable

class SessionPlayerServiceImpl : ISessionPlayerService {

    /**
     * The checks run in a fixed order and the first match wins. Example: a song-type request with
     * isV3Protocol false and both lists non-empty goes to resolveNonV3SongPlaylist, and its ids
     * are ignored. A V3 song request with ids is paged by id even when extra tracks are present.
     */
    override suspend fun resolvePlaylist(request: PlaylistRequest): PlaylistResult {
        val mt = request.mediaType
        val ids = request.trackListIds
        val track = request.extraTrackList

        // Extra track list carries title and cover directly
        if (MediaTypeUtil.isDirectiveType(mt) && !track.isNullOrEmpty()) {
            return resolveExtraTrackPlaylist(request, track)
        }

        // V3 songs: paginated by track ids
        if (MediaTypeUtil.isSongType(mt) && request.isV3Protocol && !ids.isNullOrEmpty()) {
            return resolveV3SongPlaylist(request, ids)
        }
        // V3 stations: paginated by track ids
        if (MediaTypeUtil.isStationType(mt) && request.isV3Protocol && !ids.isNullOrEmpty()) {
            return resolveV3StationPlaylist(request, ids)
        }

        // Legacy songs
        if (MediaTypeUtil.isSongType(mt) && !track.isNullOrEmpty()) {
            return resolveNonV3SongPlaylist(request, track)
        }
        if (MediaTypeUtil.isSongType(mt) && !ids.isNullOrEmpty()) {
            return resolveNonV3SongPlaylistByIds(request, ids)
        }

        // Stations with title data
        if (MediaTypeUtil.isStationType(mt) && hasTrackTitle(track)) {
            // hasTrackTitle returns true only for a non-empty list, so track is non-null here.
            return resolveStationTrackPlaylist(request, track!!)
        }

        // Stations without data — full remote fetch
        if (MediaTypeUtil.isStationType(mt)) {
            // Also catches station requests whose tracks exist but whose first title is empty.
            return resolveStationViaSoundList(request)
        }

        // Any other media type ends here, and so does a song type that has neither list.
        Logger3.tag("SessionPlayerService").error("resolvePlaylist: unsupported mediaType=%d", mt)
        return PlaylistResult.EMPTY
    }

    override suspend fun getFavoriteState(
        deviceId: String,
        audioId: Long,
    ): ISessionPlayerService.FavoriteState {
        // Zero and negative ids are rejected before any song lookup is made.
        if (audioId <= 0) {
            Logger3.tag("SessionPlayerService")
                .warn("favorite unavailable: reason=invalid_audio_id, deviceId=$deviceId, audioId=$audioId")
            return ISessionPlayerService.FavoriteState(canFavorite = false, isFavorited = false)
        }
        val song = getSongSuspend(audioId, deviceId)
        if (song == null) {
            Logger3.tag("SessionPlayerService")
                .warn("favorite unavailable: reason=song_lookup_null, deviceId=$deviceId, audioId=$audioId")
            return ISessionPlayerService.FavoriteState(canFavorite = false, isFavorited = false)
        }
        // Both flags are read from the looked-up song through MusicHelper; nothing is fetched from
        // the collection service here.
        val enabled = MusicHelper.canFavorite(song)
        val favorited = MusicHelper.isFavorited(song)
        Logger3.tag("SessionPlayerService")
            .debug(
                "favorite state: deviceId=$deviceId, audioId=$audioId, songId=${song.songID}, " +
                    "audioType=${song.audioType}, origin=${song.origin}, canFavorite=$enabled, isFavorited=$favorited",
            )
        return ISessionPlayerService.FavoriteState(canFavorite = enabled, isFavorited = favorited)
    }

    /**
     * Suspends until the collect or cancel observable emits its first value. Only a value equal to
     * true counts as success; a value that is not a Boolean, or is null, yields false.
     */
    override suspend fun toggleFavorite(deviceId: String, audioId: Long, favorite: Boolean): Boolean {
        val song = getSongSuspend(audioId, deviceId)
        if (song == null) {
            Logger3.tag("SessionPlayerService")
                .warn("favorite toggle failed: reason=song_lookup_null, deviceId=$deviceId, audioId=$audioId")
            return false
        }
        return suspendCancellableCoroutine<Boolean> { continuation ->
            val observable = if (favorite) {
                CollectionManager.getInstance().collectSongObservable(song)
            } else {
                CollectionManager.getInstance().cancelCollectionObservable(song)
            }
            // An error from the observable resumes with false instead of throwing to the caller.
            val subscription = observable.subscribe(
                { isSuccess: Any? ->
                    val result = isSuccess == true
                    // On success the local state is brought in line: the song's collection string
                    // is set, collectedSongIds is updated, the device's playing state is
                    // refreshed, and a Triple is posted for observers of songCollectionState. On
                    // failure nothing local changes.
                    if (result) {
                        song.collection = if (favorite) "1" else "0"
                        val cm = CollectionManager.getInstance()
                        if (favorite) cm.collectedSongIds.add(song.audioID)
                        else cm.collectedSongIds.remove(song.audioID)
                        PlayerManager.getInstance().refreshPlayingState(deviceId)
                        val state = if (favorite) CollectionManager.STATE_COLLECTED
                            else CollectionManager.STATE_UNCOLLECTED
                        cm.songCollectionState.postValue(
                            Triple(song, Music.Channel.createChannel(song.origin, "USER_RED_STAR"), state)
                        )
                    }
                    // The isActive check skips resuming when the caller was already cancelled or
                    // resumed, so a late or second callback has no effect.
                    if (continuation.isActive) continuation.resume(result)
                },
                { _: Any? ->
                    if (continuation.isActive) continuation.resume(false)
                }
            )
            // Cancelling the waiting caller unsubscribes, which stops further callbacks for this
            // request.
            continuation.invokeOnCancellation { subscription.unsubscribe() }
        }
    }

    /**
     * Dispatches on the runtime type of rawItem. Rows built by resolveExtraTrackPlaylist carry a
     * null rawItem, so they always take the generic path at the end.
     */
    override fun handlePlaylistItemClick(
        context: Context,
        session: PlayerControllerSession,
        item: ISessionPlayerService.PlaylistItem,
        index: Int,
        callback: ISessionPlayerService.PlaylistClickCallback?,
    ) {
        val raw = item.rawItem
        if (raw is Music.Song) {
            playSongItem(context, session, raw, item, callback)
            return
        }
        if (raw is Music.Station) {
            playStationItem(session, raw, item, callback)
            return
        }
        // Generic item — send playIndex if playable
        if (!item.isPlayable) return
        // onPlayStarted fires before the device answers. The callback then hears only about
        // failure; success sends nothing more.
        callback?.onPlayStarted()
        // deviceIndex is the position the device knows the track by, not the row's position in the
        // page shown.
        session.playIndex(item.deviceIndex) { isSuccess: Boolean ->
            if (!isSuccess) callback?.onPlayFailed()
        }
    }

    override suspend fun prefetchDailyRecommendation() {
        // Delegates to the helper's refresh; this class keeps no cached result of its own.
        DailyRecommendationMusicHelper.refreshDailyRecommendation()
    }

    override suspend fun playDailyRecommendationMusic(id: String): Boolean {
        return DailyRecommendationMusicHelper.playDailyRecommendationMusic(id)
    }

    // region handlePlaylistItemClick helpers

    private fun playSongItem(
        context: Context,
        session: PlayerControllerSession,
        song: Music.Song,
        item: ISessionPlayerService.PlaylistItem,
        callback: ISessionPlayerService.PlaylistClickCallback?,
    ) {
        // Illegal songs show their reason and stop before the VIP popup call. A legal song that is
        // not playable still gets the popup call and then the rights toast.
        if (!song.isLegal) {
            MusicHelper.showUnplayableReason(song.unplayableCode)
            return
        }
        OpenQQMusicVipPopupView.showVipPopupOrEntrance(
            song, context, 1, "playlist_popup_single"
        )
        if (!song.isPlayable) {
            ToastUtil.showToastResId(R.string.music_rights_not_enough)
            return
        }
        val pm = PlayerManager.getInstance()
        // The previous song is captured before the optimistic update so that notifySongPlaySuccess
        // can roll back to it.
        val playingSong = pm.getPlayingSong()
        callback?.onPlayStarted()
        pm.setPlayingSong(song)
        pm.updatePlayingItem(song)
        session.playIndex(item.deviceIndex) { isSuccess: Boolean ->
            notifySongPlaySuccess(pm, playingSong, callback, isSuccess)
        }
    }

    /**
     * Acts only on failure. If there was no earlier song, setPlayingSong(null) clears it, but
     * updatePlayingItem is skipped, so the playing item stays at the tapped song.
     */
    private fun notifySongPlaySuccess(
        pm: PlayerManager,
        playingSong: Music.Song?,
        callback: ISessionPlayerService.PlaylistClickCallback?,
        isSuccess: Boolean,
    ) {
        if (!isSuccess) {
            pm.setPlayingSong(playingSong)
            if (playingSong != null) pm.updatePlayingItem(playingSong)
            callback?.onPlayFailed()
        }
    }

    private fun playStationItem(
        session: PlayerControllerSession,
        station: Music.Station,
        item: ISessionPlayerService.PlaylistItem,
        callback: ISessionPlayerService.PlaylistClickCallback?,
    ) {
        // Unlike songs, stations get no rollback: PlayerManager keeps the tapped station even if
        // playIndex fails.
        if (!station.isLegal) {
            ToastUtil.showToastResId(R.string.music_rights_not_enough)
            return
        }
        callback?.onPlayStarted()
        PlayerManager.getInstance().updatePlayingItem(station)
        session.playIndex(item.deviceIndex) { isSuccess: Boolean ->
            if (!isSuccess) callback?.onPlayFailed()
        }
    }

    // endregion

    // region Song playlist helpers

    private fun resolveExtraTrackPlaylist(
        request: PlaylistRequest, track: List<TrackData>,
    ): PlaylistResult {
        // Rows come straight from each TrackData's directive title and cover, with an empty
        // artist, zero duration, always playable and no rawItem. With no playingData,
        // currentAudioId is 0 and the positive-id guard leaves playingIndex at -1.
        val currentAudioId = request.playingData?.audio_id ?: 0L
        var currentDeviceIndex = -1
        val items = track.mapIndexed { index, trackData ->
            val directive = trackData.toDirective()
            // When several tracks share the playing audio_id, the last one wins because later
            // matches overwrite the index.
            if (trackData.audio_id > 0 && trackData.audio_id == currentAudioId) currentDeviceIndex = index
            PlaylistItem(
                audioId = trackData.audio_id, title = directive.title ?: "", artist = "",
                coverUrl = directive.cover ?: "", duration = 0,
                deviceIndex = index, isPlayable = true,
                itemType = 2, unplayableCode = 0, purchaseState = 0,
                actionToken = null,
                rawItem = null,
            )
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = false, totalCount = items.size
        )
    }

    private suspend fun resolveNonV3SongPlaylist(
        request: PlaylistRequest, track: List<TrackData>,
    ): PlaylistResult {
        // Each track's musicID is the lookup key. Rows follow the order of the returned songs, and
        // deviceIndex is the position in that returned list.
        val ids = track.map { it.musicID }
        // An error (null) and an empty result are handled the same way.
        val songs = awaitObservable(MusicCache.getSongs(ids))
        if (songs.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveNonV3SongPlaylist: getSongs returned empty")
            return PlaylistResult.EMPTY
        }
        val currentMusicId = request.playingData?.musicID ?: 0L
        var currentDeviceIndex = -1
        val items = songs.mapIndexed { index, song ->
            val audioId = song.audioID?.toLongOrNull() ?: song.songID
            // Only songID is compared with the playing musicID here; audio ids are not checked.
            val isCurrent = song.songID > 0 && song.songID == currentMusicId
            if (isCurrent) currentDeviceIndex = index
            createSongItem(song, audioId, index)
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = false, totalCount = items.size
        )
    }

    private suspend fun resolveNonV3SongPlaylistByIds(
        request: PlaylistRequest, ids: List<Long>,
    ): PlaylistResult {
        val songs = awaitObservable(MusicCache.getSongs(ids))
        if (songs.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveNonV3SongPlaylistByIds: getSongs returned empty")
            return PlaylistResult.EMPTY
        }
        val currentMusicId = request.playingData?.musicID ?: 0L
        val currentAudioId = request.playingData?.audio_id ?: 0L
        var currentDeviceIndex = -1
        val items = songs.mapIndexed { index, song ->
            val audioId = song.audioID?.toLongOrNull() ?: song.songID
            // A row matches on either id. The positive guards stop a missing playingData, with
            // both ids at 0, from matching songs whose ids are 0.
            val isCurrent = (currentAudioId > 0 && audioId == currentAudioId)
                    || (song.songID > 0 && song.songID == currentMusicId)
            if (isCurrent) currentDeviceIndex = index
            createSongItem(song, audioId, index)
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = false, totalCount = items.size
        )
    }

    private suspend fun resolveV3SongPlaylist(
        request: PlaylistRequest, ids: List<Long>,
    ): PlaylistResult {
        // Example: 25 ids, offset 20, pageSize 10 gives end 25, so ids 20 to 24 are fetched and
        // hasMore is false. An offset of 30 is clamped to 25, and a pageSize of 0 is treated as 1.
        val totalNum = ids.size
        val offset = request.offset.coerceIn(0, totalNum)
        val end = (offset + request.pageSize.coerceAtLeast(1)).coerceAtMost(totalNum)
        val pageIds = ids.subList(offset, end)
        // With non-empty ids this happens only when offset is clamped to totalNum, that is, when
        // the caller asks past the end.
        if (pageIds.isEmpty()) {
            return PlaylistResult(items = emptyList(), playingIndex = -1, hasMore = false, totalCount = totalNum)
        }

        val songs = awaitObservable(MusicCache.getSongsV3(
                pageIds, request.deviceId, request.albumSource
            ))
        if (songs.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveV3SongPlaylist: getSongsV3 returned empty")
            // A failed fetch still reports hasMore and the total, so a caller can move on to the
            // next page.
            return PlaylistResult(
                items = emptyList(), playingIndex = -1,
                hasMore = end < totalNum, totalCount = totalNum
            )
        }
        val currentAudioId = request.playingData?.audio_id ?: 0L
        val currentMusicId = request.playingData?.musicID ?: 0L
        var currentDeviceIndex = -1
        val items = songs.mapIndexed { index, song ->
            val audioId = song.audioID?.toLongOrNull() ?: 0L
            // deviceIndex is global, while playingIndex keeps the page position. Example: offset
            // 20, third song playing gives playingIndex 2 and deviceIndex 22.
            val globalIndex = offset + index
            val isCurrent = (currentAudioId > 0 && audioId == currentAudioId)
                    || (currentMusicId > 0 && song.songID > 0 && song.songID == currentMusicId)
            if (isCurrent) currentDeviceIndex = index
            createSongItem(song, audioId, globalIndex)
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = end < totalNum, totalCount = totalNum
        )
    }

    /**
     * unplayableCode is 2 for illegal songs, 1 for songs needing VIP, and 0 otherwise. A VIP song also
     * gets purchaseState 2.
     */
    private fun createSongItem(song: Music.Song, id: Long, index: Int): PlaylistItem {
        val unplayableCode = if (!song.isLegal) 2 else if (song.needToBeVip()) 1 else 0
        val title = MusicHelper.getSongTitle(song) ?: ""
        val artist = song.artistDisplayName ?: ""
        val coverUrl = MusicHelper.getSongCover(song) ?: ""
        // isPlayable comes from the song's own flags, not from unplayableCode, so a VIP song (code
        // 1) can still be playable when song.isPlayable is true.
        return PlaylistItem(
            audioId = id, title = title, artist = artist, coverUrl = coverUrl,
            duration = song.duration.toLong(), deviceIndex = index,
            isPlayable = song.isLegal && song.isPlayable,
            itemType = 0, unplayableCode = unplayableCode, purchaseState = if (song.needToBeVip()) 2 else 0,
            isVipSong = MusicHelper.isOpenQQVipRequired(song),
            actionToken = null,
            rawItem = song,
        )
    }

    // endregion

    // region Station helpers

    private suspend fun resolveV3StationPlaylist(
        request: PlaylistRequest, ids: List<Long>,
    ): PlaylistResult {
        // Paged exactly like resolveV3SongPlaylist, but rows are built with createV3SongItem and
        // the current row is matched by musicID only.
        val totalNum = ids.size
        val offset = request.offset.coerceIn(0, totalNum)
        val end = (offset + request.pageSize.coerceAtLeast(1)).coerceAtMost(totalNum)
        val pageIds = ids.subList(offset, end)
        if (pageIds.isEmpty()) {
            return PlaylistResult(items = emptyList(), playingIndex = -1, hasMore = false, totalCount = totalNum)
        }

        val songs = awaitObservable(MusicCache.getSongsV3(
                pageIds, request.deviceId, request.albumSource
            ))
        if (songs.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveV3StationPlaylist: getSongsV3 returned empty")
            return PlaylistResult(
                items = emptyList(), playingIndex = -1,
                hasMore = end < totalNum, totalCount = totalNum
            )
        }
        val currentMusicId = request.playingData?.musicID ?: 0L
        var currentDeviceIndex = -1
        val items = songs.mapIndexed { index, song ->
            val audioId = song.audioID?.toLongOrNull() ?: 0L
            val globalIndex = offset + index
            // The playing audio_id is not consulted for stations, only musicID.
            val isCurrent = (currentMusicId > 0 && song.songID > 0 && song.songID == currentMusicId)
            if (isCurrent) currentDeviceIndex = index
            createV3SongItem(song, audioId, globalIndex)
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = end < totalNum, totalCount = totalNum
        )
    }

    /**
     * purchaseState is 0 for saleType 0, 1 when bought, and 2 for unbought paid songs. The local
     * unplayableCode only gates isPlayable. The item's unplayableCode reports only illegality (2).
     */
    private fun createV3SongItem(song: Music.Song, id: Long, index: Int): PlaylistItem {
        // Example: saleType 3 and not bought gives purchaseState 2 and local code 1, so a legal
        // song is not playable yet reports unplayableCode 0. A negative saleType never sets the
        // local code, so the song stays playable while purchaseState can still be 2.
        val saleType = song.saleType
        val purchaseState = when {
            saleType == 0 -> 0
            song.bought -> 1
            else -> 2
        }
        val unplayableCode = when {
            saleType > 0 && !song.bought -> 1
            else -> 0
        }
        val title = MusicHelper.getSongTitle(song) ?: ""
        // Artist falls back to originName when there is no display name, and to an empty string
        // after that.
        val artist = song.artistDisplayName ?: song.originName ?: ""
        return PlaylistItem(
            audioId = id, title = title,
            artist = artist,
            coverUrl = MusicHelper.getSongCover(song) ?: "", duration = song.duration.toLong(),
            deviceIndex = index, isPlayable = song.isLegal && unplayableCode == 0,
            itemType = 1, unplayableCode = if (!song.isLegal) 2 else 0,
            purchaseState = purchaseState,
            isVipSong = MusicHelper.isOpenQQVipRequired(song),
            actionToken = null,
            rawItem = song,
        )
    }

    /**
     * Builds stations locally from the request's TrackData without any fetch. There is no paging:
     * hasMore is false and the total is the track count.
     */
    private fun resolveStationTrackPlaylist(
        request: PlaylistRequest, track: List<TrackData>,
    ): PlaylistResult {
        val currentCpId = request.playingData?.cpID
        val currentMusicId = request.playingData?.musicID ?: 0L
        var currentDeviceIndex = -1
        val items = track.mapIndexed { index, trackData ->
            val station = Music.Station(trackData)
            val isCurrent = isCurrentStation(station, currentCpId, currentMusicId)
            if (isCurrent) currentDeviceIndex = index
            createStationItem(station, trackData.audio_id, index)
        }
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = false, totalCount = items.size
        )
    }

    /**
     * Makes three remote calls in order: station info for the playing cpID, then the album's
     * station info, then one page of the album's sound list. Any missing step returns EMPTY.
     */
    private suspend fun resolveStationViaSoundList(request: PlaylistRequest): PlaylistResult {
        val currentCpId = request.playingData?.cpID
        val currentOrigin = request.playingData?.cpOrigin
        val currentMusicId = request.playingData?.musicID ?: 0L
        // -1 marks a media type with no station mapping and ends the resolve just below.
        val stationType = MediaTypeUtil.toStationType(request.mediaType, -1)
        if (currentCpId.isNullOrEmpty() || stationType == -1) {
            Logger3.tag("SessionPlayerService").warn("resolveStationViaSoundList: missing cpID or invalid stationType")
            return PlaylistResult.EMPTY
        }
        val station = awaitObservable(
            StationSoundListUtil.getStationInfo(
                Music.Station.Simple(currentMusicId, currentCpId, currentOrigin, stationType), false
            )
        )
        if (station == null) {
            Logger3.tag("SessionPlayerService").warn("resolveStationViaSoundList: getStationInfo returned null")
            return PlaylistResult.EMPTY
        }
        // The album's global id string is parsed to a Long for the lookup; a non-numeric value
        // becomes 0.
        val albumMusicIdStr = station.albumGlobalID
        val albumLongId = station.albumId
        if (albumMusicIdStr.isNullOrEmpty() || albumLongId.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveStationViaSoundList: album info not available")
            return PlaylistResult.EMPTY
        }
        val albumStation = awaitObservable(
            StationSoundListUtil.getStationInfo(
                Music.Station.Simple(
                    albumMusicIdStr.toLongOrNull() ?: 0L, albumLongId, station.origin, stationType
                ), true
            )
        )
        if (albumStation == null) {
            Logger3.tag("SessionPlayerService").warn("resolveStationViaSoundList: album getStationInfo returned null")
            return PlaylistResult.EMPTY
        }
        // Unlike the V3 paths, offset and pageSize are passed to the sound list unclamped.
        val offset = request.offset
        val limit = request.pageSize
        val soundList = awaitObservable(
            StationSoundListUtil.getStationSoundList(albumStation, offset, limit)
        )
        if (soundList?.soundList.isNullOrEmpty()) {
            Logger3.tag("SessionPlayerService").warn("resolveStationViaSoundList: soundList is empty")
            return PlaylistResult.EMPTY
        }
        // The isNullOrEmpty check above covers both a null response and a null or empty list, so
        // the assertion holds.
        val rawData = soundList!!.soundList

        // The earlier return on an empty cpID means playingData is non-null by this point.
        val currentCpId2 = request.playingData!!.cpID
        val currentMusicId2 = request.playingData!!.musicID
        val trackListIds = request.trackListIds
        val trackList = request.extraTrackList
        var currentDeviceIndex = -1
        val items = rawData.mapIndexed { index, stationItem ->
            val deviceIndex = findStationTrackIndex(stationItem, trackList, trackListIds, offset + index)
            val isCurrent = isCurrentStation(stationItem, currentCpId2, currentMusicId2)
            if (isCurrent) currentDeviceIndex = index
            createStationItem(stationItem, stationItem.globalID?.toLongOrNull() ?: 0L, deviceIndex)
        }
        // hasMore follows the server's isEnd flag. The total is the album's episode count when
        // that is positive; otherwise it is only this page's size. Example: episodesNum 0 with 20
        // rows gives totalCount 20.
        val hasMore = !soundList.isEnd
        val totalNum = if (albumStation.episodesNum > 0) albumStation.episodesNum else items.size
        return PlaylistResult(
            items = items, playingIndex = currentDeviceIndex,
            hasMore = hasMore, totalCount = totalNum
        )
    }

    /**
     * Lookup order: the first trackList entry matching by musicID or by cpID, then the position in
     * trackListIds, then the fallback. Example: a globalID of 77 found at position 4 in
     * trackListIds returns 4 when trackList is empty.
     */
    private fun findStationTrackIndex(
        station: Music.Station, trackList: List<TrackData>?,
        trackListIds: List<Long>?, fallback: Int,
    ): Int {
        val globalId = station.globalID?.toLongOrNull() ?: 0L
        if (!trackList.isNullOrEmpty()) {
            for (i in trackList.indices) {
                val t = trackList[i]
                if (globalId > 0 && t.musicID == globalId) return i
                if (!station.stationID.isNullOrEmpty() && station.stationID == t.cpID) return i
            }
        }
        if (!trackListIds.isNullOrEmpty() && globalId > 0) {
            val idx = trackListIds.indexOf(globalId)
            if (idx >= 0) return idx
        }
        return fallback
    }

    /**
     * Only the first track's title is checked; later tracks are assumed to match it.
     */
    private fun hasTrackTitle(track: List<TrackData>?): Boolean {
        if (track.isNullOrEmpty()) return false
        return !track[0].title.isNullOrEmpty()
    }

    /**
     * The cpID match is tried first. A null or non-numeric globalID becomes null and never equals
     * a positive musicID.
     */
    private fun isCurrentStation(station: Music.Station, currentCpId: String?, currentMusicId: Long): Boolean {
        if (!currentCpId.isNullOrEmpty() && currentCpId == station.stationID) return true
        if (currentMusicId > 0 && currentMusicId == station.globalID?.toLongOrNull()) return true
        return false
    }

    /**
     * coming is 1 for a paid episode of a paid album that is not bought. Such items are not
     * playable. purchaseState is 0 when the album or episode is free, 1 when the episode or album is
     * bought, and 2 otherwise.
     */
    private fun createStationItem(station: Music.Station, id: Long, index: Int): PlaylistItem {
        // Example: a paid album with a paid episode that is not bought, but where albumBought is
        // true, gives coming 1, so the item is not playable, and purchaseState 1.
        val isNotAlbumFree = !station.isAlbumFree
        val coming = if (isNotAlbumFree && !station.isFree && !station.bought) 1 else 0
        val purchaseState = when {
            isNotAlbumFree && !station.isFree -> if (station.bought || station.albumBought) 1 else 2
            else -> 0
        }
        val title = station.title ?: ""
        val artist = station.broadcaster ?: ""
        val coverUrl = station.cover ?: ""
        val isPlayable = station.isLegal && coming == 0
        return PlaylistItem(
            audioId = id, title = title, artist = artist, coverUrl = coverUrl,
            duration = station.duration.toLong(), deviceIndex = index,
            isPlayable = isPlayable,
            itemType = 1, unplayableCode = if (!station.isLegal) 2 else 0,
            purchaseState = purchaseState,
            actionToken = null,
            rawItem = station,
        )
    }

    // endregion

    // Resumes with the first emitted value, or null on error
    private suspend fun <T> awaitObservable(observable: Observable<T>): T? {
        // Only the first emission resumes the call; later emissions hit the isActive check and are
        // dropped. An observable that completes without emitting leaves this call suspended until
        // it is cancelled.
        return suspendCancellableCoroutine<T?> { continuation ->
            val sub = observable.subscribe(
                { result -> if (continuation.isActive) continuation.resume(result) },
                { _ -> if (continuation.isActive) continuation.resume(null) }
            )
            // Cancelling the waiting caller unsubscribes from the observable.
            continuation.invokeOnCancellation { sub.unsubscribe() }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): SessionPlayerServiceImpl {
            // Always returns the same instance, created the first time InstanceHolder is accessed.
            return InstanceHolder.instance
        }
    }

    private object InstanceHolder {
        val instance = SessionPlayerServiceImpl()
    }
}
