/*
 * Declares Retrofit endpoints that fetch splash ads, banners and tab alert dialogs. Each is keyed
 * by an aiAppId query parameter and emitted through an RxJava Observable that wraps the raw
 * Response.
 */
package app.api

import com.xiaomi.mico.api.model.Banner
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.api.model.DialogConfig
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import retrofit2.Response

interface AdvertiseApi {
    @GET("advertise/v2/splash")
    fun getSplashAds(
        @Query("aiAppId") aiAppId: String,
    ): Observable<Response<MinaResponse<Campaign.SplashAdList>>>

    @GET("advertise/banner")
    fun getBanners(
        @Query("aiAppId") aiAppId: String,
    ): Observable<Response<MinaResponse<Banner>>>

    /**
     * Unlike the two calls above, this payload is a list of dialog configs.
     */
    @GET("advertise/tab/alert")
    fun getAlertDialogs(
        @Query("aiAppId") aiAppId: String
    ): Observable<Response<MinaResponse<List<DialogConfig>>>>
}
