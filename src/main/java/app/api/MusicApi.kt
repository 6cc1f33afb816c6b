/*
 * Declares Retrofit endpoints for music search, lyrics, batch song and audio lookups, song lists,
 * daily recommendations and stations. GETs carry their arguments as query parameters and
 * form-encoded POSTs carry them as body fields. The two suspend calls take an absolute address
 * through @Url rather than a path relative to the base URL.
 */
package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable
import retrofit2.Response

/**
 * Non-suspend calls return Observable<Response<MinaResponse<…>>>, while the suspend ones return MinaResponse
 * directly, without that wrapping.
 */
interface MusicApi {
    /**
     * Retrofit encodes these fields as application/x-www-form-urlencoded, and a FormUrlEncoded
     * method needs at least one Field.
     */
    @FormUrlEncoded
    @POST("search/content")
    fun searchMusic(
        @Field("query") query: String,
        @Field("queryType") queryType: Int,
        @Field("offset") offset: Int,
        @Field("count") count: Int,
        @Field("supportPayment") payment: Boolean,
    ): Observable<Response<MinaResponse<Music.SearchResult>>>

    @GET("lyric/music")
    fun getLyric(
        @Query("originSongId") originSongId: String,
        @Query("cpName") cpName: String,
    ): Observable<Response<MinaResponse<String>>>

    @GET("lyric/qq")
    fun getQQMusicLyric(
        @Query("userId") userId: String,
        @Query("originSongId") originSongId: String,
    ): Observable<Response<MinaResponse<String>>>

    /**
     * The whole id list travels as one string field, so any joining or serialization happens
     * before the call.
     */
    @FormUrlEncoded
    @POST("songList/batchGetSongInfo")
    fun getSongsBatch(
        @Field("songIdList") songIdList: String,
    ): Observable<Response<MinaResponse<List<Music.Song>>>>

    @FormUrlEncoded
    @POST("audio/info")
    fun getAudioInfoV3(
        @Field("audioIdList") jsonArrayOfAudioIDList: String,
    ): Observable<Response<MinaResponse<List<Music.Song>>>>

    @GET("songList/getSongs")
    fun getChannelInfo(
        @Query("listId") listId: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): Observable<Response<MinaResponse<Music.Channel>>>

    @GET("songList/dailyRecommend")
    fun getDailyRecommend(
        @Query("cpName") cpName: String,
        @Query("deviceId") deviceId: String,
    ): Observable<Response<MinaResponse<Music.SongBook>>>

    /**
     * albumSaleType is nullable, and Retrofit leaves a null query value out of the URL. reverse
     * goes as a string rather than a Boolean.
     */
    @GET("station/soundList")
    fun getStationSoundList(
        @Query("stationId") stationID: String,
        @Query("origin") origin: String,
        @Query("category") category: String,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
        @Query("reverse") reverse: String,
        @Query("albumSaleType") albumSaleType: Int?,
    ): Observable<Response<MinaResponse<Music.StationSoundList>>>

    @GET("station/info")
    fun getStationInfoV2(
        @Query("globalId") globalId: Long,
        @Query("stationId") stationID: String,
        @Query("origin") origin: String,
        @Query("stationType") stationType: Int,
        @Query("region") region: String,
    ): Observable<Response<MinaResponse<Music.Station>>>

    @GET("songList/getSongsByType")
    fun getQQMusicSongs(
        @Query("id") id: String,
        @Query("type") type: String,
    ): Observable<Response<MinaResponse<Music.SongBook>>>

    @GET
    suspend fun getStaticSongListInfo(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): MinaResponse<Music.Channel>

    /**
     * Takes only the address, so any paging or filters must already be encoded in it.
     */
    @GET
    suspend fun getDynamicSongListInfo(
        @Url url: String,
    ): MinaResponse<Music.SongBook>
}
