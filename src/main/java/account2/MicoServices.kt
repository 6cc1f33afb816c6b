package account2

import app.music.api.PluginBridge
import android.content.Context
import app.music.player.MusicServiceLocator
import app.router.uri.openUriForResult
import app.router.uri.openUriWithPair
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.account.IAccountManager
import com.xiaomi.mico.api.account.ILoginManager
import com.xiaomi.mico.api.common.ICommonBridge
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.api.dialog.IDialogADHelperService
import com.xiaomi.mico.api.dialog.IDialogManagerBridge
import com.xiaomi.mico.api.experiment.IExperimentConfigManager
import com.xiaomi.mico.api.flutter.IFlutterManager
import com.xiaomi.mico.api.music.IAudioPurchaseBridge
import com.xiaomi.mico.api.music.ICacheManager
import com.xiaomi.mico.api.music.ICpAccountBridge
import com.xiaomi.mico.api.music.IKGLoginManager
import com.xiaomi.mico.api.music.IMusicsCollectionManagerService
import com.xiaomi.mico.api.music.INEMusicOauth
import com.xiaomi.mico.api.music.IQQMusicBindService
import com.xiaomi.mico.api.music.IRecentPlayBridge
import com.xiaomi.mico.api.music.ISearchManagerBridge
import com.xiaomi.mico.api.player.IMiAudioBookApi
import com.xiaomi.mico.api.player.IMusicHelperApi
import com.xiaomi.mico.api.player.IPlayerStatusTrackService
import com.xiaomi.mico.api.player.IXimalayaApi
import com.xiaomi.mico.api.schema.ISchemaService
import com.xiaomi.mico.api.startconfig.IStartConfigService
import com.xiaomi.mico.common.stat.IStatsManager
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.music.player.controller.PlayerSessionPool

/**
 * 集中提供各业务服务的懒加载访问与页面跳转。
 */
object MicoServices {

    // ---- 业务模块单例 ----
    // Kotlin callers read these as properties and Java callers use the getters below, so each
    // property's JVM getter takes another name.
    @get:JvmName("statsManagerInstance") val statsManager by lazy { StatsFactory.statsManager }
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads run the factory call once.
     * If that call throws, nothing is cached and the next read tries again.
     */
    @get:JvmName("schemaServiceInstance") val schemaService by lazy { MicoFactory.getSchemaService() }
    /**
     * Without a renamed getter, a property named loginManager compiles to a JVM method
     * getLoginManager(), which would clash with the explicit getLoginManager() below.
     */
    @get:JvmName("loginManagerInstance") val loginManager by lazy { MicoFactory.getLoginManager() }
    @get:JvmName("cacheManagerInstance") val cacheManager by lazy { MicoFactory.getCacheManager() }
    @get:JvmName("experimentConfigManagerInstance") val experimentConfigManager by lazy { MicoFactory.getExperimentConfigManager() }
    @get:JvmName("cpAccountBridgeInstance") val cpAccountBridge by lazy { MicoFactory.getCpAccountBridge() }
    @get:JvmName("kgLoginManagerInstance") val kgLoginManager by lazy { MicoFactory.getKGLoginManager() }
    @get:JvmName("neMusicOauthInstance") val neMusicOauth by lazy { MicoFactory.getNEMusicOauth() }
    @get:JvmName("playerStatusTrackServiceInstance") val playerStatusTrackService by lazy { MicoFactory.getPlayerStatusTrackService() }
    @get:JvmName("musicsCollectionManagerServiceInstance") val musicsCollectionManagerService by lazy { MicoFactory.getMusicsCollectionManagerService() }
    @get:JvmName("musicHelperApiInstance") val musicHelperApi by lazy { MicoFactory.getMusicHelper() }
    @get:JvmName("qqMusicBindServiceInstance") val qqMusicBindService by lazy { MicoFactory.getQqMusicBindService() }
    @get:JvmName("commonBridgeInstance") val commonBridge by lazy { MicoFactory.getCommonBridge() }
    @get:JvmName("micoManagerInstance") val micoManager by lazy { MicoFactory.getMicoManager() }
    @get:JvmName("miAudioBookApiInstance") val miAudioBookApi by lazy { MicoFactory.getMiAudioBookApi() }
    @get:JvmName("ximalayaApiInstance") val ximalayaApi by lazy { MicoFactory.getXimalayaApi() }
    @get:JvmName("audioPurchaseBridgeInstance") val audioPurchaseBridge by lazy { MicoFactory.getAudioPurchaseBridge() }
    @get:JvmName("startConfigServiceInstance") val startConfigService by lazy { MicoFactory.getStartConfigService() }
    @get:JvmName("dialogManagerBridgeInstance") val dialogManagerBridge by lazy { MicoFactory.getDialogManagerBridge() }
    @get:JvmName("dialogADHelperServiceInstance") val dialogADHelperService by lazy { MicoFactory.getDialogADBridge() }
    @get:JvmName("flutterManagerInstance") val flutterManager by lazy { MicoFactory.getFlutterManager() }
    @get:JvmName("accountManagerInstance") val accountManager by lazy { MicoFactory.getAccountManager() }
    /**
     * Unlike the others, this one comes from MusicServiceLocator rather than MicoFactory. It is
     * private, so it is reached only through getPluginBridge().
     */
    @get:JvmName("pluginBridgeLazy")
    private val pluginBridge by lazy { MusicServiceLocator.instance.getMicoPlayerApi() }
    @get:JvmName("searchManagerBridgeInstance") val searchManagerBridge by lazy { MicoFactory.getSearchManagerBridge() }
    @get:JvmName("recentPlayBridgeInstance") val recentPlayBridge by lazy { MicoFactory.getRecentPlayBridge() }

    // ---- Getter 方法 ----
    fun getStatsManager(): IStatsManager = statsManager
    /**
     * Each getter reads its lazy property, so the first call to a getter triggers that service's
     * factory call.
     */
    fun getSchemaService(): ISchemaService = schemaService
    fun getLoginManager(): ILoginManager = loginManager
    fun getCacheManager(): ICacheManager = cacheManager
    fun getExperimentConfigManager(): IExperimentConfigManager = experimentConfigManager
    fun getCpAccountBridge(): ICpAccountBridge = cpAccountBridge
    fun getKGLoginManager(): IKGLoginManager = kgLoginManager
    fun getNEMusicOauth(): INEMusicOauth = neMusicOauth
    fun getPlayerStatusTrackService(): IPlayerStatusTrackService = playerStatusTrackService
    fun getMusicsCollectionManagerService(): IMusicsCollectionManagerService = musicsCollectionManagerService
    fun getMusicHelperApi(): IMusicHelperApi = musicHelperApi
    /**
     * This is the one getter declared with a nullable return, so callers must handle null here.
     */
    fun getQQMusicBindService(): IQQMusicBindService? = qqMusicBindService
    fun getCommonBridge(): ICommonBridge = commonBridge
    @JvmStatic fun getMicoManager(): IMicoManager = micoManager
    fun getMiAudioBookApi(): IMiAudioBookApi = miAudioBookApi
    fun getXimalayaApi(): IXimalayaApi = ximalayaApi
    fun getAudioPurchaseBridge(): IAudioPurchaseBridge = audioPurchaseBridge
    fun getStartConfigService(): IStartConfigService = startConfigService
    fun getDialogManagerBridge(): IDialogManagerBridge = dialogManagerBridge
    fun getDialogADHelperService(): IDialogADHelperService = dialogADHelperService
    fun getFlutterManager(): IFlutterManager = flutterManager
    @JvmStatic fun getAccountManager(): IAccountManager = accountManager
    fun getPluginBridge(): PluginBridge = pluginBridge
    fun getSearchManagerBridge(): ISearchManagerBridge = searchManagerBridge
    fun getRecentPlayBridge(): IRecentPlayBridge = recentPlayBridge

    // ---- 导航/路由 ----

    /** 打开搜索页面 */
    fun openSearch(context: Context) {
        // SearchNavigator decides whether the Flutter or the native search screen opens.
        SearchNavigator.startSearch(context)
    }

    /** 打开播放页面 */
    fun openPlayer(context: Context) {
        // The player page gets a device only when one is selected. Null or "" opens the bare URI,
        // while an id such as "d1" is passed as extra_device_id.
        val deviceId = PlayerSessionPool.selectedDeviceId.value
        if (deviceId.isNullOrEmpty()) {
            context.openUriForResult("mico://common/player")
        } else {
            context.openUriWithPair("mico://common/player", "extra_device_id" to deviceId)
        }
    }

    /** 打开 collection_activity 页面 */
    fun openCollectionActivity(context: Context, cpCode: String) {
        // The cpCode is not sent as-is; it is first mapped by the CP account bridge, and the page
        // always receives type=music with it.
        val mappedCpName = MicoFactory.getCpAccountBridge().mapMusicChannelCpName(cpCode)
        context.openUriForResult(
            "mico://common/collection_activity",
            mapOf("type" to "music", "cpName" to mappedCpName)
        )
    }

    /** 打开 KG 账号信息页面 */
    fun openKgAccountInfo(context: Context, channelSource: String?, fromPopup: Boolean, showDialog: Boolean) {
        // The extras are built so none is null. A null channel source becomes "", FROM_PAGE holds
        // a fixed label only when fromPopup is true, and SHOW_DIALOG is sent as the Int 1 or 0
        // rather than as a Boolean.
        context.openUriForResult(
            "mico://common/music_account_info_kg",
            mapOf(
                "CHANNEL_SOURCE" to (channelSource ?: ""),
                "FROM_PAGE" to (if (fromPopup) "弹窗" else ""),
                "SHOW_DIALOG" to (if (showDialog) 1 else 0)
            )
        )
    }

    /** 打开 NE 账号信息页面 */
    fun openNeAccountInfo(context: Context, channelSource: String?, fromPopup: Boolean, showDialog: Boolean) {
        // Builds the same three extras as openKgAccountInfo; only the target URI differs.
        context.openUriForResult(
            "mico://common/music_account_info_ne",
            mapOf(
                "CHANNEL_SOURCE" to (channelSource ?: ""),
                "FROM_PAGE" to (if (fromPopup) "弹窗" else ""),
                "SHOW_DIALOG" to (if (showDialog) 1 else 0)
            )
        )
    }
}
