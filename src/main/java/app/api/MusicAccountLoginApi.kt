/*
 * Declares the QR-code login, device id lookup and access-token bind requests as Retrofit suspend
 * functions. Each has the same path, parameters and MinaResponse type as its counterpart in
 * MusicAccountApi. A caller gets the decoded envelope back directly, and a non-2xx status surfaces
 * as a thrown exception.
 */
package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.QrCodeResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MusicAccountLoginApi {
    /**
     * The payload is nullable, so a successful envelope can still carry no QR data, and callers
     * must check for that before reading it.
     */
    @GET("music_account/get_qrcode")
    suspend fun getQrCode(@Query("packageName") packageName: String,
                  @Query("qrCodeType") qrCodeType: String,
                  @Query("providerName") providerName: String): MinaResponse<QrCodeResponse?>

    @GET("music_account/poll_qrcode")
    suspend fun pollQrCode(
            @Query("authCode") authCode: String,
            @Query("qrCodeType") qrCodeType: String,
            @Query("providerName") providerName: String): MinaResponse<QrCodeResponse?>



    @GET("music_account/get_kugou_deviceId")
    suspend fun getKugouDeviceId(@Query("providerName") providerName: String): MinaResponse<String?>

    /**
     * Form-encoded POST; all five fields are non-null, so every request carries both expiresAt and
     * expiresIn.
     */
    @FormUrlEncoded
    @POST("music_account/bind_by_accessToken")
    suspend fun bindByAccessToken(@Field("accessToken") accessToken: String,
                          @Field("openId") openId: String,
                          @Field("providerName") providerName: String,
                          @Field("expiresAt") expiresAt: Long,
                          @Field("expiresIn") expiresIn: Long): MinaResponse<Int?>

}
