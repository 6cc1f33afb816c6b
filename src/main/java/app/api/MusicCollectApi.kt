/*
 * Declares Retrofit endpoints for the user's song lists and station collections, play history,
 * music source ordering and preference, third-party account info and Ximalaya subscriptions. Most
 * calls are RxJava Observables that wrap the raw Response, so the caller sees the HTTP status. The
 * account, import-popup and pin-top calls are suspend functions that return the MinaResponse body
 * directly, so an HTTP error surfaces as a thrown exception.
 */
package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.XimalayaSubscribe
import com.xiaomi.mico.api.music.model.CpBindInfo
import com.xiaomi.mico.api.music.model.CpUserInfo
import com.xiaomi.mico.model.HistoryInfo
import com.xiaomi.mico.model.MusicsOrder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import retrofit2.Response

interface MusicCollectApi {
    @GET("musicCollect/getSongListInfo")
    fun getSongList(
        @Query("cpName") cpName: String,
        @Query("songListTypeV2") songListTypeV2: String,
        @Query("deviceId") deviceId: String,
        @Query("appId") appId: String,
    ): Observable<Response<MinaResponse<List<Music.Channel>>>>

    @GET("musicCollect/getSongListForAdd")
    fun getToAddSongList(
        @Query("cpName") cpName: String,
        @Query("appId") appId: String,
    ): Observable<Response<MinaResponse<List<Music.Channel>>>>

    /**
     * Name, cover and tags are all plain strings, so any tag list is encoded before the call.
     */
    @FormUrlEncoded
    @POST("musicCollect/createSongList")
    fun createAISongList(
        @Field("name") name: String,
        @Field("cover") cover: String,
        @Field("tags") tags: String,
    ): Observable<Response<MinaResponse<Music.Channel>>>

    /**
     * Unlike the other POST calls here, this one has no FormUrlEncoded and sends its id through Query. The id
     * may be null.
     */
    @POST("musicCollect/deleteSongList")
    fun deleteAISongList(@Query("songlistId") id: Long?): Observable<Response<MinaResponse<Int>>>

    @FormUrlEncoded
    @POST("musicCollect/modifySongListName")
    fun renameChannel(
        @Field("listId") id: Long,
        @Field("listName") name: String,
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * Several songs go in one pre-serialized string field, and cmd selects the operation as an
     * integer passed through unchanged.
     */
    @FormUrlEncoded
    @POST("musicCollect/batchOpeSongOfSongList")
    fun opSongs(
        @Field("songListType") songListType: String,
        @Field("listId") id: Long,
        @Field("songs") jsonArrayOfSimpleSongList: String,
        @Field("operate") cmd: Int,
        @Field("deviceId") deviceId: String,
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * Single-song counterpart of opSongs, but here the list id is sent as songListId instead of
     * listId. A null songGlobalId is left out of the form body.
     */
    @FormUrlEncoded
    @POST("musicCollect/operateSongOfSongList")
    fun operateSongOfSongList(
        @Field("songListType") songListType: String,
        @Field("songListId") id: Long,
        @Field("audioId") audioId: String,
        @Field("cpName") cpName: String,
        @Field("operate") cmd: Int,
        @Field("deviceId") deviceId: String,
        @Field("songGlobalId") songGlobalId: Long?,
        @Field("cpSongId") cpSongId: String,
    ): Observable<Response<MinaResponse<Int>>>

    /**
     * listId is a String here, while the list-editing calls above send it as a Long.
     */
    @FormUrlEncoded
    @POST("musicCollect/cancelOne")
    fun delCollectV3(
        @Field("audioId") audioId: String,
        @Field("cpName") cpName: String,
        @Field("listId") listId: String,
        @Field("songListType") songListType: String,
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * Sends the same four fields as delCollectV3 plus the global and cp song ids. A null
     * songGlobalId is omitted from the body.
     */
    @FormUrlEncoded
    @POST("musicCollect/collectOne")
    fun collectSong(
        @Field("audioId") audioId: String,
        @Field("listId") listId: String,
        @Field("cpName") cpName: String,
        @Field("songListType") songListType: String,
        @Field("songGlobalId") songGlobalId: Long?,
        @Field("cpSongId") cpSongId: String
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * cps is nullable, and passing null drops the query parameter entirely.
     */
    @GET("account/userInfo")
    suspend fun getAccountUserInfo(@Query("cps") cpCode: String?): MinaResponse<List<CpUserInfo>>

    @GET("account/bindInfo")
    suspend fun getAccountBindInfo(@Query("cps") cpCode: String?): MinaResponse<List<CpBindInfo>>

    /**
     * The payload is typed Any?, so the caller has to inspect its shape itself.
     */
    @GET("user/cpImportPopup")
    suspend fun getCpImportPopup(
        @Query("cpSource") cpSource: String,
    ): MinaResponse<Any?>

    /**
     * Fetch collection
     */
    @GET("stationCollect/getCollected")
    fun getCollection(@Query("pageType") pageType: String): Observable<Response<MinaResponse<List<Music.Station>>>>

    /**
     * Station like state is keyed by globalId: this call reads it, and collectOne and removeOne
     * below change it.
     */
    @GET("stationCollect/isCollected")
    fun getStationLikeStatus(@Query("globalId") itemID: Long): Observable<Response<MinaResponse<Boolean>>>

    @FormUrlEncoded
    @POST("stationCollect/collectOne")
    fun stationLike(@Field("globalId") itemID: Long): Observable<Response<MinaResponse<String>>>

    @FormUrlEncoded
    @POST("stationCollect/removeOne")
    fun stationUnlike(@Field("globalId") itemID: Long): Observable<Response<MinaResponse<String>>>

    /**
     * All ids go in one string field under the key globalIDs, which is cased differently from the
     * single-item globalId.
     */
    @FormUrlEncoded
    @POST("stationCollect/batchRemove")
    fun bulkStationUnlike(@Field("globalIDs") globalIDs: String): Observable<Response<MinaResponse<String>>>

    /**
     * hardware, num and pageType are all required query parameters.
     */
    @GET("playHistory/station")
    fun getHistory(
        @Query("hardware") hardware: String,
        @Query("num") num: Int,
        @Query("pageType") pageType: String,
    ): Observable<Response<MinaResponse<List<Music.Station>>>>

    @GET("playHistory/music")
    fun getPlayHistory(): Observable<Response<MinaResponse<List<HistoryInfo>>>>

    /**
     * getOrder and setOrder share one path and differ only by GET versus form POST. setOrder sends
     * the whole order serialized into the value field.
     */
    @GET("musicSource/userMusicSource")
    fun getOrder(): Observable<Response<MinaResponse<MusicsOrder>>>

    @FormUrlEncoded
    @POST("musicSource/userMusicSource")
    fun setOrder(
        @Field("value") orders: String,
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * Like deleteAISongList, this sends cp through Query without FormUrlEncoded.
     */
    @POST("musicSource/pinTop")
    suspend fun pinMusicSourceTop(@Query("cp") cp: String): MinaResponse<Boolean>

    /**
     * Same pairing as the music source order: GET reads the preferedSource path and a form POST
     * writes it.
     */
    @GET("userProfile/preferedSource")
    fun getPreferredSource(): Observable<Response<MinaResponse<String>>>

    @FormUrlEncoded
    @POST("userProfile/preferedSource")
    fun setPreferredSource(
        @Field("source") source: String,
    ): Observable<Response<MinaResponse<Boolean>>>

    /**
     * Takes a Long nextTime and an Int limit as query parameters.
     */
    @GET("stationCollect/ximalayaSubscribed")
    fun getXimalayaSubscribed(
        @Query("nextTime") nextTime: Long,
        @Query("limit") limit: Int,
    ): Observable<Response<MinaResponse<XimalayaSubscribe>>>
}
