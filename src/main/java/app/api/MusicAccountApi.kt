/*
 * Declares the Retrofit endpoints for linking a music provider account, loading the music square
 * feed, unbinding a provider and editing a song list. Linking uses suspend calls: QR code
 * requests, a device id lookup and an access-token bind, each returning a MinaResponse envelope.
 * The feed, unbind and song-list calls return Observables. Retrofit builds the implementation, so
 * each method's annotations alone fix its path, HTTP method and parameter encoding.
 */
package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.JalbeRen
import com.xiaomi.mico.api.model.QrCodeResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import retrofit2.Response

/**
 * Suspend calls return the body directly and throw on a non-2xx status, unlike the Observable calls
 * further down.
 */
interface MusicAccountApi {
    @GET("music_account/get_qrcode")
    suspend fun getQrCode(@Query("packageName") packageName: String,
                  @Query("qrCodeType") qrCodeType: String,
                  @Query("providerName") providerName: String): MinaResponse<QrCodeResponse?>

    /**
     * Takes the same qrCodeType and providerName as getQrCode, plus an authCode, and returns the
     * same nullable QrCodeResponse payload type.
     */
    @GET("music_account/poll_qrcode")
    suspend fun pollQrCode(
            @Query("authCode") authCode: String,
            @Query("qrCodeType") qrCodeType: String,
            @Query("providerName") providerName: String): MinaResponse<QrCodeResponse?>



    @GET("music_account/get_kugou_deviceId")
    suspend fun getKugouDeviceId(@Query("providerName") providerName: String): MinaResponse<String?>

    @FormUrlEncoded
    @POST("music_account/bind_by_accessToken")
    suspend fun bindByAccessToken(@Field("accessToken") accessToken: String,
                          @Field("openId") openId: String,
                          @Field("providerName") providerName: String,
                          @Field("expiresAt") expiresAt: Long,
                          @Field("expiresIn") expiresIn: Long): MinaResponse<Int?>


    /**
     * Non-suspend calls return Observable wrapping the raw Retrofit Response, so the HTTP status stays
     * visible to the caller; Retrofit can only build them if a call adapter for Observable is registered.
     */
    @FormUrlEncoded
    @POST("music_account/bind")
    fun authAccount(@Field("code") authCode: String): Observable<Response<MinaResponse<Int?>?>>

    /**
     * The pageNum, userLevel, deviceId and appId parameters here are also used by
     * getPathWallBlock, so a change to them usually belongs in both methods.
     */
    @GET("music_square/main_flow")
    fun getPathWallFlow(@Query("cpName") cpName: String,
                        @Query("pageNum") pageNum: Int,
                        @Query("userLevel") userLevel: Int,
                        @Query("deviceId") deviceId: String,
                        @Query("appId") appId: String): Observable<Response<MinaResponse<JalbeRen?>?>>

    /**
     * Adds blockId to the getPathWallFlow parameters and decodes a single JalbeRen.Block rather
     * than a whole JalbeRen.
     */
    @GET("music_square/main_flow/more")
    fun getPathWallBlock(@Query("blockId") blockID: Long,
                         @Query("cpName") cpName: String,
                         @Query("pageNum") pageNum: Int,
                         @Query("userLevel") userLevel: Int,
                         @Query("deviceId") deviceId: String,
                         @Query("appId") appId: String):
            Observable<Response<MinaResponse<JalbeRen.Block?>?>>

    @GET("music_account/unbind_account")
    fun unbindAccount(@Query("providerId") providerId: String): Observable<Response<MinaResponse<Boolean?>?>>

    @FormUrlEncoded
    @POST("music_song_list/edit_song_list")
    fun modifyAISongList(@Field("songlistId") id: Long?,
                                 @Field("name") name: String, // song list name and can't be null
                                 @Field("cover") cover: String,
                                 @Field("tags") tags: String): Observable<Response<MinaResponse<Int?>?>>

}
