package app.api

import com.xiaomi.mico.api.model.Banner
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.api.model.DialogConfig
import com.xiaomi.mico.api.model.MinaResponse
import qh.f_2
import qh.t_2
import rh.d_2
import retrofit2.x_2

/**
 * Every call is keyed only by aiAppId. The alert endpoint returns a list of dialog configs rather
 * than a single object.
 */
interface AdvertiseApi {
    @f_2("advertise/v2/splash")
    fun getSplashAds(
        @t_2("aiAppId") aiAppId: String,
    ): d_2<x_2<MinaResponse<Campaign.SplashAdList>>>

    @f_2("advertise/banner")
    fun getBanners(
        @t_2("aiAppId") aiAppId: String,
    ): d_2<x_2<MinaResponse<Banner>>>

    @f_2("advertise/tab/alert")
    fun getAlertDialogs(
        @t_2("aiAppId") aiAppId: String
    ): d_2<x_2<MinaResponse<List<DialogConfig>>>>
}
