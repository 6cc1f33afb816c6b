/*
 * Declares the Retrofit suspend endpoints for start-up, business, experiment and static-route
 * configuration. It also covers payment-guide content for the home, player and user-center
 * screens, and checks around music source binding and unbinding. Every call returns a MinaResponse
 * envelope. Some payloads are declared nullable and others are not, so only the nullable ones let
 * an absent payload reach callers as null. Retrofit generates the implementation from the
 * annotations, and the interface keeps no state.
 */
package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.music.model.AppConfigPart1
import com.xiaomi.mico.api.music.model.AppConfigPart2
import com.xiaomi.mico.api.music.model.CpBindCheckConfig
import com.xiaomi.mico.api.music.model.CpBindGuide
import com.xiaomi.mico.api.music.model.MusicPopupInfo
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.model.CommonConfig
import com.xiaomi.mico.model.CpManageConfigItem
import com.xiaomi.mico.model.ExperimentConfig
import com.xiaomi.mico.model.HotKeyTagInfo
import com.xiaomi.mico.model.MusicSourceCheckResult
import com.xiaomi.mico.model.StaticRouteData
import com.xiaomi.mico.opbar.HomeOpModel
import com.xiaomi.mico.opbar.MineOpModel
import com.xiaomi.mico.opbar.PlayerOpModel
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

/**
 * Paths that begin with a slash resolve against the host root and ignore any path in the base URL.
 * These are /start/config/business, /search/queryHots, /start/config/v2 and
 * /start/musicSourceCheck; the other paths are appended to the base path. Parameters typed String?
 * are left out of the query string when null; for example, getMemberGuideBar(null) requests
 * payGuide/memberGuideBar with no cpCode. The getMineOp defaults read AppConfigMgr.appConfig at
 * each call, so later config changes reach the next request.
 */
interface OperationConfigApi {

    /**
     * 检查音源绑定配置
     */
    @GET("cloudConfig/route/check")
    suspend fun checkCpBindRoutes(): MinaResponse<MutableList<CpBindCheckConfig>?>

    /**
     * 业务配置
     */
    @GET("/start/config/business")
    suspend fun getBusinessConfig(): MinaResponse<AppConfigPart2?>

    /**
     * Jalberen 首页 Op
     */
    @GET("payGuide/tabPage")
    suspend fun getHomeOpMap(@Query("code") code: String = ""): MinaResponse<HashMap<String, HomeOpModel>>

    /**
     * Jalberen 播放页 Op
     */
    @GET("payGuide/musicDetail")
    suspend fun getMusicDetail(
        @Query("songID") songId: String,
        @Query("cpCode") cpCode: String
    ): MinaResponse<PlayerOpModel?>

    /**
     * Jalberen 播放互动气泡
     */
    @GET("payGuide/musicDetailPopup")
    suspend fun getMusicDetailPopup(
        @Query("cpCode") cpCode: String?
    ): MinaResponse<List<MusicPopupInfo>>


    /**
     * Jalberen 我的 Op
     */
    @GET("payGuide/userCenter")
    suspend fun getMineOp(
        @Query("h5QqPricePageFlag") h5QqPricePageFlag: Int = AppConfigMgr.appConfig.h5QqPricePageFlag,
        @Query("h5MiAudioPricePageFlag") h5MiAudioPricePageFlag: Int = AppConfigMgr.appConfig.h5MiAudioPricePageFlag
    ): MinaResponse<MutableList<MineOpModel>>

    /**
     * 获取会员引导条列表
     */
    @GET("payGuide/memberGuideBar")
    suspend fun getMemberGuideBar(@Query(value = "cpCode") cpCode: String?): MinaResponse<List<MusicVIPBarInfo>>

    /**
     * 获取音源管理配置
     */
    @GET("cloudConfig/cpManage/config")
    suspend fun getCpManageConfig(): MinaResponse<MutableList<CpManageConfigItem>?>

    /**
     * 搜索热词
     */
    @GET("/search/queryHots")
    suspend fun getHotKeyTags(): MinaResponse<HotKeyTagInfo>

    /**
     * AB实验配置
     */
    @GET("start/scene/config")
    suspend fun getSceneConfig(
        @Query("sceneCode") sceneCode: String?
    ): MinaResponse<List<ExperimentConfig>>

    /**
     * 查询app通用配置
     */
    @GET("start/appConfig")
    suspend fun getAppConfig(): MinaResponse<CommonConfig>

    /**
     * 获取静态路由配置
     */
    @GET("cloudConfig/route/getStatic")
    suspend fun getStaticRouteData(
        @Query("fromSource") fromSource: String
    ): MinaResponse<StaticRouteData>


    /**
     * 解绑前检查
     */
    @GET("single/unbind/intercept")
    suspend fun checkUnbindIntercept(
        @Query("cpCode") cpCode: String
    ): MinaResponse<String>


    /**
     * cp绑定引导
     */
    @GET("single/rebind")
    suspend fun getRebindCpGuide(
        @Query("cpCode") cpCode: String?
    ): MinaResponse<MutableList<CpBindGuide>>

    /**
     * 获取绑定gg面板
     */
    @GET("single/bind/rebind")
    suspend fun getBindRebindGuide(
        @Query("cpCode") cpCode: String
    ): MinaResponse<CpBindGuide?>

    /**
     * 配置拉取二期
     */
    @FormUrlEncoded
    @POST("/start/config/v2")
    suspend fun getAppConfigV2(
        @Field("aiAppId") aiAppId: String,
        @Field("sceneType") sceneType: String
    ): MinaResponse<AppConfigPart1?>

    /**
     * 校验音源
     */
    @GET("/start/musicSourceCheck")
    suspend fun checkMusicSource(): MinaResponse<MusicSourceCheckResult>

}
