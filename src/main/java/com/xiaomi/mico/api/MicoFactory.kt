/*
 * Gives the rest of the app one cached implementation per service interface, found through
 * VelvaVioRouter at first use. Each entry is a private lazy property, a @JvmStatic getter that
 * reads it, and a create function. The create function queries the router with the interface class
 * and a key string and, for most entries, substitutes a Default singleton when the router returns
 * null. Nothing is resolved until a getter is first called, and from then on that getter returns
 * the same object, including a cached null for the two optional services. Adding a service means
 * repeating this triple with the key the implementation was registered under.
 */
package com.xiaomi.mico.api

import android.app.Activity
import com.xiaomi.mico.api.account.DefaultAccountManager
import com.xiaomi.mico.api.account.DefaultLoginManager
import com.xiaomi.mico.api.account.IAccountManager
import com.xiaomi.mico.api.account.ILoginManager
import com.xiaomi.mico.api.common.DefaultCommonBridge
import com.xiaomi.mico.api.common.ICommonBridge
import com.xiaomi.mico.api.device.DefaultDeviceNavigator
import com.xiaomi.mico.api.device.DefaultDeviceRepositoryProvider
import com.xiaomi.mico.api.device.DefaultIHardwareManger
import com.xiaomi.mico.api.device.DefaultMicoManager
import com.xiaomi.mico.api.device.IDeviceNavigator
import com.xiaomi.mico.api.device.IDeviceRepositoryProvider
import com.xiaomi.mico.api.device.IHardwareManager
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.api.dialog.DefaultDialogADHelperService
import com.xiaomi.mico.api.dialog.DefaultDialogManagerBridge
import com.xiaomi.mico.api.dialog.IDialogADHelperService
import com.xiaomi.mico.api.dialog.IDialogManagerBridge
import com.xiaomi.mico.api.experiment.DefaultExperimentConfigManager
import com.xiaomi.mico.api.experiment.IExperimentConfigManager
import com.xiaomi.mico.api.feedback.DefaultFeedbackManager
import com.xiaomi.mico.api.feedback.IFeedbackManager
import com.xiaomi.mico.api.flutter.DefaultFlutterManager
import com.xiaomi.mico.api.flutter.IFlutterManager
import com.xiaomi.mico.api.music.DefaultAlarmRingAudioBridge
import com.xiaomi.mico.api.music.DefaultAudioPurchaseBridge
import com.xiaomi.mico.api.music.DefaultCacheManager
import com.xiaomi.mico.api.music.DefaultCpAccountBridge
import com.xiaomi.mico.api.music.DefaultKGLoginManager
import com.xiaomi.mico.api.music.DefaultMusicsCollectionManagerService
import com.xiaomi.mico.api.music.DefaultNEMusicOauth
import com.xiaomi.mico.api.music.DefaultRecentPlayBridge
import com.xiaomi.mico.api.music.DefaultSearchManagerBridge
import com.xiaomi.mico.api.music.IAlarmRingAudioBridge
import com.xiaomi.mico.api.music.IAudioPurchaseBridge
import com.xiaomi.mico.api.music.ICacheManager
import com.xiaomi.mico.api.music.ICpAccountBridge
import com.xiaomi.mico.api.music.IKGLoginManager
import com.xiaomi.mico.api.music.IMusicsCollectionManagerService
import com.xiaomi.mico.api.music.INEMusicOauth
import com.xiaomi.mico.api.music.IQQMusicBindService
import com.xiaomi.mico.api.music.IRecentPlayBridge
import com.xiaomi.mico.api.music.ISearchManagerBridge
import com.xiaomi.mico.api.player.DefaultMiAudioBookApi
import com.xiaomi.mico.api.player.DefaultMusicHelperApi
import com.xiaomi.mico.api.player.DefaultPlayerStatusTrackIService
import com.xiaomi.mico.api.player.DefaultXimalayaApi
import com.xiaomi.mico.api.player.IMiAudioBookApi
import com.xiaomi.mico.api.player.IMusicHelperApi
import com.xiaomi.mico.api.player.IPlayerStatusTrackService
import com.xiaomi.mico.api.player.IXimalayaApi
import com.xiaomi.mico.api.reminder.DefaultAlarmVideoUploadBridge
import com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge
import com.xiaomi.mico.api.schema.DefaultSchemaService
import com.xiaomi.mico.api.schema.ISchemaService
import com.xiaomi.mico.api.startconfig.DefaultStartConfigService
import com.xiaomi.mico.api.startconfig.IStartConfigService
import com.xiaomi.mico.api.voip.IVoipContactService
import com.xiaomi.smarthome.component.VelvaVioRouter

/**
 * Holds one lazily resolved service per interface. Each property asks VelvaVioRouter for an
 * implementation by interface class and key string. Except for the two nullable properties, it
 * falls back to a Default object when the lookup yields null, so the non-nullable getters never
 * return null. Keys do not always match the interface's full name, so when adding or moving an
 * entry, copy the key used at registration rather than rebuilding it from the import.
 */
object MicoFactory {

    /**
     * Kotlin's lazy runs createMicoManager once under its default synchronized mode, so concurrent
     * first calls from several threads still share one instance. If the initializer throws,
     * nothing is cached and the next access tries again.
     */
    private val micoManagerInstance: IMicoManager by lazy { createMicoManager() }

    @JvmStatic fun getMicoManager(): IMicoManager = micoManagerInstance

    private fun createMicoManager(): IMicoManager {
        // The elvis fallback turns a missing registration into DefaultMicoManager rather than
        // null, so callers of the getter never need a null check.
        return VelvaVioRouter.getService(
                IMicoManager::class.java, "com.xiaomi.mico.api.device.IMicoManager"
        ) ?: DefaultMicoManager
    }

    /**
     * As with every lazy here, the choice between the registered and the default implementation is
     * fixed at first access. A service registered with the router afterwards is not seen by this
     * getter.
     */
    private val deviceRepositoryProviderInstance: IDeviceRepositoryProvider by lazy { createDeviceRepositoryProvider() }

    @JvmStatic fun getDeviceRepositoryProvider(): IDeviceRepositoryProvider = deviceRepositoryProviderInstance

    private fun createDeviceRepositoryProvider(): IDeviceRepositoryProvider {
        // Both the class and the key must match what the router holds. Here the key repeats the
        // interface's fully qualified name.
        return VelvaVioRouter.getService(
                IDeviceRepositoryProvider::class.java, "com.xiaomi.mico.api.device.IDeviceRepositoryProvider"
        ) ?: DefaultDeviceRepositoryProvider
    }

    private val harWareMangerInstance: IHardwareManager by lazy { createHarWareManager() }

    /**
     * The getter name is what Java and Kotlin callers use. Renaming it touches every call site,
     * while the private property and create function can change freely.
     */
    @JvmStatic fun getHarWareManger(): IHardwareManager = harWareMangerInstance

    private fun createHarWareManager(): IHardwareManager {
        // The fallback object is named DefaultIHardwareManger, as imported from the device
        // package.
        return VelvaVioRouter.getService(
                IHardwareManager::class.java, "com.xiaomi.mico.api.device.IHardwareManager"
        ) ?: DefaultIHardwareManger
    }


    private val loginManagerInstance: ILoginManager by lazy { createLoginManager() }

    @JvmStatic fun getLoginManager(): ILoginManager = loginManagerInstance

    private fun createLoginManager(): ILoginManager {
        // The key sits directly under com.xiaomi.mico.api, although ILoginManager is imported from
        // the account package. The router matches on this string, so it has to equal the
        // registration key, not the import path.
        return VelvaVioRouter.getService(
                ILoginManager::class.java, "com.xiaomi.mico.api.ILoginManager"
        ) ?: DefaultLoginManager
    }

    private val accountManagerInstance: IAccountManager by lazy { createAccountManager() }

    @JvmStatic fun getAccountManager(): IAccountManager = accountManagerInstance

    private fun createAccountManager(): IAccountManager {
        // Like the login manager, this key leaves out the account segment of the interface's
        // package.
        return VelvaVioRouter.getService(
                IAccountManager::class.java, "com.xiaomi.mico.api.IAccountManager"
        ) ?: DefaultAccountManager
    }

    private val cpAccountBridgeInstance: ICpAccountBridge by lazy { createCpAccountBridge() }

    @JvmStatic fun getCpAccountBridge(): ICpAccountBridge = cpAccountBridgeInstance

    private fun createCpAccountBridge(): ICpAccountBridge {
        // ICpAccountBridge is imported from the music package but looked up under a key in the
        // account package.
        return VelvaVioRouter.getService(
                ICpAccountBridge::class.java, "com.xiaomi.mico.api.account.ICpAccountBridge"
        ) ?: DefaultCpAccountBridge
    }

    private val musicsCollectionManagerServiceInstance: IMusicsCollectionManagerService by lazy { createMusicsCollectionManagerService() }

    @JvmStatic fun getMusicsCollectionManagerService(): IMusicsCollectionManagerService = musicsCollectionManagerServiceInstance

    private fun createMusicsCollectionManagerService(): IMusicsCollectionManagerService {
        // The key here matches the interface's qualified name in the music package.
        return VelvaVioRouter.getService(
                IMusicsCollectionManagerService::class.java, "com.xiaomi.mico.api.music.IMusicsCollectionManagerService"
        ) ?: DefaultMusicsCollectionManagerService
    }

    private val musicHelperInstance: IMusicHelperApi by lazy { createMusicHelper() }

    @JvmStatic fun getMusicHelper(): IMusicHelperApi = musicHelperInstance

    private fun createMusicHelper(): IMusicHelperApi {
        // DefaultMusicHelperApi is referenced as an object, so the fallback is one shared
        // singleton rather than a new instance per lookup.
        return VelvaVioRouter.getService(
                IMusicHelperApi::class.java, "com.xiaomi.mico.api.player.IMusicHelperApi"
        ) ?: DefaultMusicHelperApi
    }

    private val ximalayaApiInstance: IXimalayaApi by lazy { createXimalayaApi() }

    @JvmStatic fun getXimalayaApi(): IXimalayaApi = ximalayaApiInstance

    private fun createXimalayaApi(): IXimalayaApi {
        // The same pattern applies here: a router miss yields the shared DefaultXimalayaApi
        // object.
        return VelvaVioRouter.getService(
                IXimalayaApi::class.java, "com.xiaomi.mico.api.player.IXimalayaApi"
        ) ?: DefaultXimalayaApi
    }

    private val miAudioBookApiInstance: IMiAudioBookApi by lazy { createMiAudioBookApi() }

    @JvmStatic fun getMiAudioBookApi(): IMiAudioBookApi = miAudioBookApiInstance

    private fun createMiAudioBookApi(): IMiAudioBookApi {
        // A router miss yields the shared DefaultMiAudioBookApi object.
        return VelvaVioRouter.getService(
                IMiAudioBookApi::class.java, "com.xiaomi.mico.api.player.IMiAudioBookApi"
        ) ?: DefaultMiAudioBookApi
    }

    private val feedbackManagerInstance: IFeedbackManager by lazy { createFeedbackManager() }

    @JvmStatic fun getFeedbackManager(): IFeedbackManager = feedbackManagerInstance

    private fun createFeedbackManager(): IFeedbackManager {
        // The key places IFeedbackManager under the root api package, without the feedback segment
        // of its import.
        return VelvaVioRouter.getService(
                IFeedbackManager::class.java, "com.xiaomi.mico.api.IFeedbackManager"
        ) ?: DefaultFeedbackManager
    }

    // No default implementation: null when the service is not registered.
    private val qqMusicBindServiceInstance: IQQMusicBindService? by lazy { createQQMusicBindService() }

    /**
     * Callers must handle null here. Because lazy caches whatever the initializer returns, a null
     * from the first lookup stays null for the life of this object.
     */
    @JvmStatic fun getQqMusicBindService(): IQQMusicBindService? = qqMusicBindServiceInstance

    private fun createQQMusicBindService(): IQQMusicBindService? {
        // With no elvis fallback, the router's null passes straight through to the nullable
        // property.
        return VelvaVioRouter.getService(
                IQQMusicBindService::class.java, "com.xiaomi.mico.api.music.IQQMusicBindService"
        )
    }

    // No default implementation: null when the service is not registered.
    private val voipContactServiceInstance: IVoipContactService? by lazy { createVoipContactService() }

    /**
     * The cached-null rule described for getQqMusicBindService applies here as well.
     */
    @JvmStatic fun getVoipContactService(): IVoipContactService? = voipContactServiceInstance

    private fun createVoipContactService(): IVoipContactService? {
        // The key matches the interface's qualified name in the voip package.
        return VelvaVioRouter.getService(
                IVoipContactService::class.java, "com.xiaomi.mico.api.voip.IVoipContactService"
        )
    }

    private val flutterManagerInstance: IFlutterManager by lazy { createFlutterManager() }

    @JvmStatic fun getFlutterManager(): IFlutterManager = flutterManagerInstance

    private fun createFlutterManager(): IFlutterManager {
        // IFlutterManager is imported from the flutter package but looked up under the root api
        // package key.
        return VelvaVioRouter.getService(
                IFlutterManager::class.java, "com.xiaomi.mico.api.IFlutterManager"
        ) ?: DefaultFlutterManager
    }

    private val deviceNavigatorInstance: IDeviceNavigator by lazy { createDeviceNavigator() }

    @JvmStatic fun getDeviceNavigator(): IDeviceNavigator = deviceNavigatorInstance

    private fun createDeviceNavigator() : IDeviceNavigator {
        // The key matches the qualified name in the device package, and the fallback is
        // DefaultDeviceNavigator.
        return VelvaVioRouter.getService(
                IDeviceNavigator::class.java,"com.xiaomi.mico.api.device.IDeviceNavigator"
        ) ?: DefaultDeviceNavigator
    }

    /**
     * IHomeInitService has no import; it resolves from this same package, com.xiaomi.mico.api.
     */
    private val homeInitServiceInstance: IHomeInitService by lazy { createHomeInitService() }

    /**
     * When nothing is registered, initOnHomeCreate on the returned object does nothing, so callers
     * can invoke it unconditionally.
     */
    @JvmStatic fun getHomeInitService(): IHomeInitService = homeInitServiceInstance

    private fun createHomeInitService() : IHomeInitService {
        // The fallback is the private DefaultHomeInitService declared at the end of this object.
        // It is the only default implementation defined in this file.
        return VelvaVioRouter.getService(
                IHomeInitService::class.java,"com.xiaomi.mico.api.IHomeInitService"
        ) ?: DefaultHomeInitService
    }

    private val startConfigServiceInstance: IStartConfigService by lazy { createStartConfigService() }

    @JvmStatic fun getStartConfigService(): IStartConfigService = startConfigServiceInstance

    private fun createStartConfigService() : IStartConfigService{
        // The key matches the qualified name in the startconfig package.
        return VelvaVioRouter.getService(
                IStartConfigService::class.java,"com.xiaomi.mico.api.startconfig.IStartConfigService"
        ) ?: DefaultStartConfigService
    }

    private val schemaServiceInstance: ISchemaService by lazy { createSchemaService() }

    @JvmStatic fun getSchemaService(): ISchemaService = schemaServiceInstance

    private fun createSchemaService() : ISchemaService{
        // The key matches the qualified name in the schema package.
        return VelvaVioRouter.getService(
                ISchemaService::class.java,"com.xiaomi.mico.api.schema.ISchemaService"
        ) ?: DefaultSchemaService
    }

    private val commonBridgeInstance: ICommonBridge by lazy { createCommonBridge() }

    @JvmStatic fun getCommonBridge(): ICommonBridge = commonBridgeInstance

    private fun createCommonBridge(): ICommonBridge {
        // The key matches the qualified name in the common package.
        return VelvaVioRouter.getService(
                ICommonBridge::class.java, "com.xiaomi.mico.api.common.ICommonBridge"
        ) ?: DefaultCommonBridge
    }

    private val dialogManagerBridgeInstance: IDialogManagerBridge by lazy { createDialogManagerBridge() }

    @JvmStatic fun getDialogManagerBridge(): IDialogManagerBridge = dialogManagerBridgeInstance

    private fun createDialogManagerBridge(): IDialogManagerBridge {
        // The key matches the qualified name in the dialog package.
        return VelvaVioRouter.getService(
                IDialogManagerBridge::class.java, "com.xiaomi.mico.api.dialog.IDialogManagerBridge"
        ) ?: DefaultDialogManagerBridge
    }

    private val dialogADBridgeInstance: IDialogADHelperService by lazy { createDialogADBridge() }

    @JvmStatic fun getDialogADBridge(): IDialogADHelperService = dialogADBridgeInstance

    private fun createDialogADBridge(): IDialogADHelperService {
        // The key ends in IDialogADBridge, not in the interface name IDialogADHelperService. A
        // registered implementation is found only if it was registered under this exact string.
        return VelvaVioRouter.getService(
                IDialogADHelperService::class.java, "com.xiaomi.mico.api.dialog.IDialogADBridge"
        ) ?: DefaultDialogADHelperService
    }

    private val experimentConfigManagerInstance: IExperimentConfigManager by lazy { createExperimentConfigManager() }

    @JvmStatic fun getExperimentConfigManager(): IExperimentConfigManager = experimentConfigManagerInstance

    private fun createExperimentConfigManager():IExperimentConfigManager{
        // The key matches the qualified name in the experiment package.
        return VelvaVioRouter.getService(
                IExperimentConfigManager::class.java,"com.xiaomi.mico.api.experiment.IExperimentConfigManager"
        )?: DefaultExperimentConfigManager
    }

    private val playerStatusTrackServiceInstance: IPlayerStatusTrackService by lazy { createPlayerStatusTrackService() }

    @JvmStatic fun getPlayerStatusTrackService(): IPlayerStatusTrackService = playerStatusTrackServiceInstance

    private fun createPlayerStatusTrackService(): IPlayerStatusTrackService {
        // The fallback object is named DefaultPlayerStatusTrackIService, as imported, which
        // differs from the interface name.
        return VelvaVioRouter.getService(
                IPlayerStatusTrackService::class.java,"com.xiaomi.mico.api.player.IPlayerStatusTrackService"
        )?: DefaultPlayerStatusTrackIService
    }

    private val cacheManagerInstance: ICacheManager by lazy { createCacheManager() }

    @JvmStatic fun getCacheManager(): ICacheManager = cacheManagerInstance

    private fun createCacheManager(): ICacheManager {
        // The key matches the qualified name in the music package.
        return VelvaVioRouter.getService(
                ICacheManager::class.java, "com.xiaomi.mico.api.music.ICacheManager"
        ) ?: DefaultCacheManager
    }

    private val searchManagerBridgeInstance: ISearchManagerBridge by lazy { createSearchManagerBridge() }

    @JvmStatic fun getSearchManagerBridge(): ISearchManagerBridge = searchManagerBridgeInstance

    private fun createSearchManagerBridge(): ISearchManagerBridge {
        // The key matches the qualified name in the music package.
        return VelvaVioRouter.getService(
                ISearchManagerBridge::class.java, "com.xiaomi.mico.api.music.ISearchManagerBridge"
        ) ?: DefaultSearchManagerBridge
    }

    private val recentPlayBridgeInstance: IRecentPlayBridge by lazy { createRecentPlayBridge() }

    @JvmStatic fun getRecentPlayBridge(): IRecentPlayBridge = recentPlayBridgeInstance

    private fun createRecentPlayBridge(): IRecentPlayBridge {
        // The key matches the qualified name in the music package.
        return VelvaVioRouter.getService(
                IRecentPlayBridge::class.java, "com.xiaomi.mico.api.music.IRecentPlayBridge"
        ) ?: DefaultRecentPlayBridge
    }

    private val audioPurchaseBridgeInstance: IAudioPurchaseBridge by lazy { createAudioPurchaseBridge() }

    @JvmStatic fun getAudioPurchaseBridge(): IAudioPurchaseBridge = audioPurchaseBridgeInstance

    private fun createAudioPurchaseBridge(): IAudioPurchaseBridge {
        // The key matches the qualified name in the music package.
        return VelvaVioRouter.getService(
                IAudioPurchaseBridge::class.java, "com.xiaomi.mico.api.music.IAudioPurchaseBridge"
        ) ?: DefaultAudioPurchaseBridge
    }

    private val alarmRingAudioBridgeInstance: IAlarmRingAudioBridge by lazy { createAlarmRingAudioBridge() }

    @JvmStatic fun getAlarmRingAudioBridge(): IAlarmRingAudioBridge = alarmRingAudioBridgeInstance

    private fun createAlarmRingAudioBridge(): IAlarmRingAudioBridge {
        // The key matches the qualified name in the music package.
        return VelvaVioRouter.getService(
                IAlarmRingAudioBridge::class.java, "com.xiaomi.mico.api.music.IAlarmRingAudioBridge"
        ) ?: DefaultAlarmRingAudioBridge
    }

    private val alarmVideoUploadBridgeInstance: IAlarmVideoUploadBridge by lazy { createAlarmVideoUploadBridge() }

    @JvmStatic fun getAlarmVideoUploadBridge(): IAlarmVideoUploadBridge = alarmVideoUploadBridgeInstance

    private fun createAlarmVideoUploadBridge(): IAlarmVideoUploadBridge {
        // The key matches the qualified name in the reminder package.
        return VelvaVioRouter.getService(
                IAlarmVideoUploadBridge::class.java, "com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge"
        ) ?: DefaultAlarmVideoUploadBridge
    }

    private val kgLoginManagerInstance: IKGLoginManager by lazy { createKGLoginManager() }

    @JvmStatic fun getKGLoginManager(): IKGLoginManager = kgLoginManagerInstance

    /**
     * Unlike the other create functions, this one is public. A direct call queries the router
     * again, and its result is not stored in kgLoginManagerInstance, so getKGLoginManager keeps
     * returning the first cached value.
     */
    fun createKGLoginManager(): IKGLoginManager {
        return VelvaVioRouter.getService(
                IKGLoginManager::class.java, "com.xiaomi.mico.api.music.IKGLoginManager"
        ) ?: DefaultKGLoginManager
    }

    private val neMusicOauthInstance: INEMusicOauth by lazy { createNEMusicOauth() }

    @JvmStatic fun getNEMusicOauth(): INEMusicOauth = neMusicOauthInstance

    /**
     * This function is also public, with the same uncached behaviour as createKGLoginManager. Its
     * key reads IINEMusicOauth, and the router is asked for exactly that string, so it must equal
     * the registration key.
     */
    fun createNEMusicOauth(): INEMusicOauth {
        return VelvaVioRouter.getService(
                INEMusicOauth::class.java, "com.xiaomi.mico.api.music.IINEMusicOauth"
        ) ?: DefaultNEMusicOauth
    }

    /**
     * Being private, it is handed out only by createHomeInitService. As an object it is a single
     * shared instance for every fallback caller.
     */
    private object DefaultHomeInitService : IHomeInitService {
        /**
         * The empty body means that, with no registered service, home-creation initialization does
         * nothing and the given Activity is left untouched.
         */
        override fun initOnHomeCreate(activity: Activity) {
        }
    }
}
