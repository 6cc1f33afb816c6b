/*
 * Loads playlist display info from the song-list service, choosing one of three endpoints by
 * request kind. Song lists take their subtitle and poster from the first playable song and carry
 * the full list. Audio albums use the station's abstract and cover. A business error is logged and
 * treated as missing data, which yields an info object with null fields rather than a null result.
 * The service is looked up lazily on first use.
 */
package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.service.AiBoxSongListApiService
import com.xiaomi.mico.flow.model.PlaylistDisplaySource
import com.xiaomi.mico.flow.model.PlaylistRequestKind
import playlist.display.PlaylistDisplayRequest
import playlist.display.PlaylistRemoteDisplayInfo

internal class RetrofitPlaylistDisplayApi : FlowDataLoader {
    private val service: AiBoxSongListApiService by lazy {
        ApiManager.getInstance().getCoroutineService(AiBoxSongListApiService::class.java)
    }

    /**
     * A non-success response is logged and mapped to null; on success, data is returned as is and
     * may itself be null.
     */
    private fun <T> MinaResponse<T>.unwrapResponse(request: PlaylistDisplayRequest): T? {
        if (!isSuccess) {
            PlaylistLogger.warn(
                "playlist display api business error, kind=${request.kind}, uri=${request.uri}, cacheKey=${request.cacheKey}, code=$code, message=$message"
            )
            return null
        }
        return data
    }

    private fun buildDisplayInfo(songList: List<Music.Song>): PlaylistRemoteDisplayInfo {
        // With no playable song, subtitle and poster are null but the song list is still attached.
        val song = findFirstPlayable(songList)
        return PlaylistRemoteDisplayInfo(
            subtitle = joinNonBlank(song?.name, getArtistName(song)),
            posterUrl = song?.coverURL,
            source = PlaylistDisplaySource.REMOTE_SONG_LIST,
            songList = songList
        )
    }

    override suspend fun loadDisplayInfo(request: PlaylistDisplayRequest): PlaylistRemoteDisplayInfo? {
        return when (request.kind) {
            PlaylistRequestKind.DynamicSongList -> {
                val book = service.getDynamicSongListInfo(request.uri).unwrapResponse(request)
                buildDisplayInfo(book?.songList.orEmpty())
            }
            PlaylistRequestKind.StaticSongList -> {
                val channel = service.getStaticSongListInfo(request.uri, 0, 20).unwrapResponse(request)
                buildDisplayInfo(channel?.songList.orEmpty())
            }
            PlaylistRequestKind.AudioAlbum -> {
                val station = service.getStationInfoV2(
                    request.globalId,
                    request.stationId,
                    request.origin,
                    0,
                    request.region
                ).unwrapResponse(request)
                // The album result carries no song list.
                PlaylistRemoteDisplayInfo(
                    subtitle = station?.albumAbstract,
                    posterUrl = station?.cover,
                    source = PlaylistDisplaySource.REMOTE_AUDIO_ALBUM
                )
            }
        }
    }
}
