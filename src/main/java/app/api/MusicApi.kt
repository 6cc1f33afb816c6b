package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import qh.c_2
import qh.e_2
import qh.f_2
import qh.o_2
import qh.t_2
import qh.y_2
import rh.d_2
import retrofit2.x_2

/**
 * Non-suspend calls return d_2<x_2<MinaResponse<…>>>, while the suspend ones return MinaResponse
 * directly, without that wrapping.
 */
interface MusicApi {
    @e_2
    @o_2("search/content")
    fun searchMusic(
        @c_2("query") query: String,
        @c_2("queryType") queryType: Int,
        @c_2("offset") offset: Int,
        @c_2("count") count: Int,
        @c_2("supportPayment") payment: Boolean,
    ): d_2<x_2<MinaResponse<Music.SearchResult>>>

    @f_2("lyric/music")
    fun getLyric(
        @t_2("originSongId") originSongId: String,
        @t_2("cpName") cpName: String,
    ): d_2<x_2<MinaResponse<String>>>

    /**
     * Unlike getLyric, this endpoint takes userId alongside originSongId and sends no cpName.
     */
    @f_2("lyric/qq")
    fun getQQMusicLyric(
        @t_2("userId") userId: String,
        @t_2("originSongId") originSongId: String,
    ): d_2<x_2<MinaResponse<String>>>

    /**
     * The ID list travels as one String, so callers serialize it before the call.
     */
    @e_2
    @o_2("songList/batchGetSongInfo")
    fun getSongsBatch(
        @c_2("songIdList") songIdList: String,
    ): d_2<x_2<MinaResponse<List<Music.Song>>>>

    /**
     * As with getSongsBatch, the IDs arrive as a single pre-serialized String.
     */
    @e_2
    @o_2("audio/info")
    fun getAudioInfoV3(
        @c_2("audioIdList") jsonArrayOfAudioIDList: String,
    ): d_2<x_2<MinaResponse<List<Music.Song>>>>

    @f_2("songList/getSongs")
    fun getChannelInfo(
        @t_2("listId") listId: Long,
        @t_2("offset") offset: Int,
        @t_2("count") count: Int,
    ): d_2<x_2<MinaResponse<Music.Channel>>>

    @f_2("songList/dailyRecommend")
    fun getDailyRecommend(
        @t_2("cpName") cpName: String,
        @t_2("deviceId") deviceId: String,
    ): d_2<x_2<MinaResponse<Music.SongBook>>>

    /**
     * reverse is sent as a String, not a Boolean. albumSaleType is the only nullable parameter
     * here.
     */
    @f_2("station/soundList")
    fun getStationSoundList(
        @t_2("stationId") stationID: String,
        @t_2("origin") origin: String,
        @t_2("category") category: String,
        @t_2("offset") offset: Int,
        @t_2("count") count: Int,
        @t_2("reverse") reverse: String,
        @t_2("albumSaleType") albumSaleType: Int?,
    ): d_2<x_2<MinaResponse<Music.StationSoundList>>>

    @f_2("station/info")
    fun getStationInfoV2(
        @t_2("globalId") globalId: Long,
        @t_2("stationId") stationID: String,
        @t_2("origin") origin: String,
        @t_2("stationType") stationType: Int,
        @t_2("region") region: String,
    ): d_2<x_2<MinaResponse<Music.Station>>>

    @f_2("songList/getSongsByType")
    fun getQQMusicSongs(
        @t_2("id") id: String,
        @t_2("type") type: String,
    ): d_2<x_2<MinaResponse<Music.SongBook>>>

    @f_2
    suspend fun getStaticSongListInfo(
        @y_2 url: String,
        @t_2("offset") offset: Int,
        @t_2("count") count: Int,
    ): MinaResponse<Music.Channel>

    @f_2
    suspend fun getDynamicSongListInfo(
        @y_2 url: String,
    ): MinaResponse<Music.SongBook>
}
