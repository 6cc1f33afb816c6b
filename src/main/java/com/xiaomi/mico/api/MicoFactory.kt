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
     * The lazy delegate runs the lookup once, on first access, under a lock (Kotlin's default
     * synchronized mode), so concurrent first reads get the same instance. Whatever that first
     * lookup returns is kept for the rest of the process. If no implementation is registered at
     * that moment, the fallback stays even after one is registered later. If the lookup throws,
     * nothing is cached and the next access tries again. The same holds for every property below.
     */
    @JvmStatic val micoManager: IMicoManager by lazy { createMicoManager() }

    private fun createMicoManager(): IMicoManager {
        return VelvaVioRouter.getService(
                IMicoManager::class.java, "com.xiaomi.mico.api.device.IMicoManager"
        ) ?: DefaultMicoManager
    }

    @JvmStatic val deviceRepositoryProvider: IDeviceRepositoryProvider by lazy { createDeviceRepositoryProvider() }

    private fun createDeviceRepositoryProvider(): IDeviceRepositoryProvider {
        return VelvaVioRouter.getService(
                IDeviceRepositoryProvider::class.java, "com.xiaomi.mico.api.device.IDeviceRepositoryProvider"
        ) ?: DefaultDeviceRepositoryProvider
    }

    @JvmStatic val harWareManger: IHardwareManager by lazy { createHarWareManager() }

    private fun createHarWareManager(): IHardwareManager {
        return VelvaVioRouter.getService(
                IHardwareManager::class.java, "com.xiaomi.mico.api.device.IHardwareManager"
        ) ?: DefaultIHardwareManger
    }


    @JvmStatic val loginManager: ILoginManager by lazy { createLoginManager() }

    private fun createLoginManager(): ILoginManager {
        return VelvaVioRouter.getService(
                ILoginManager::class.java, "com.xiaomi.mico.api.ILoginManager"
        ) ?: DefaultLoginManager
    }

    @JvmStatic val accountManager: IAccountManager by lazy { createAccountManager() }

    private fun createAccountManager(): IAccountManager {
        return VelvaVioRouter.getService(
                IAccountManager::class.java, "com.xiaomi.mico.api.IAccountManager"
        ) ?: DefaultAccountManager
    }

    @JvmStatic val cpAccountBridge: ICpAccountBridge by lazy { createCpAccountBridge() }

    private fun createCpAccountBridge(): ICpAccountBridge {
        return VelvaVioRouter.getService(
                ICpAccountBridge::class.java, "com.xiaomi.mico.api.account.ICpAccountBridge"
        ) ?: DefaultCpAccountBridge
    }

    @JvmStatic val musicsCollectionManagerService: IMusicsCollectionManagerService by lazy { createMusicsCollectionManagerService() }

    private fun createMusicsCollectionManagerService(): IMusicsCollectionManagerService {
        return VelvaVioRouter.getService(
                IMusicsCollectionManagerService::class.java, "com.xiaomi.mico.api.music.IMusicsCollectionManagerService"
        ) ?: DefaultMusicsCollectionManagerService
    }

    @JvmStatic val musicHelper: IMusicHelperApi by lazy { createMusicHelper() }

    private fun createMusicHelper(): IMusicHelperApi {
        return VelvaVioRouter.getService(
                IMusicHelperApi::class.java, "com.xiaomi.mico.api.player.IMusicHelperApi"
        ) ?: DefaultMusicHelperApi
    }

    @JvmStatic val ximalayaApi: IXimalayaApi by lazy { createXimalayaApi() }

    private fun createXimalayaApi(): IXimalayaApi {
        return VelvaVioRouter.getService(
                IXimalayaApi::class.java, "com.xiaomi.mico.api.player.IXimalayaApi"
        ) ?: DefaultXimalayaApi
    }

    @JvmStatic val miAudioBookApi: IMiAudioBookApi by lazy { createMiAudioBookApi() }

    private fun createMiAudioBookApi(): IMiAudioBookApi {
        return VelvaVioRouter.getService(
                IMiAudioBookApi::class.java, "com.xiaomi.mico.api.player.IMiAudioBookApi"
        ) ?: DefaultMiAudioBookApi
    }

    @JvmStatic val feedbackManager: IFeedbackManager by lazy { createFeedbackManager() }

    private fun createFeedbackManager(): IFeedbackManager {
        return VelvaVioRouter.getService(
                IFeedbackManager::class.java, "com.xiaomi.mico.api.IFeedbackManager"
        ) ?: DefaultFeedbackManager
    }

    // No default implementation: null when the service is not registered.
    @JvmStatic val qqMusicBindService: IQQMusicBindService? by lazy { createQQMusicBindService() }

    /**
     * Lazy caches a null result as well. Callers must null-check on every use, and a service
     * registered after the first read is never picked up through this property.
     */
    private fun createQQMusicBindService(): IQQMusicBindService? {
        return VelvaVioRouter.getService(
                IQQMusicBindService::class.java, "com.xiaomi.mico.api.music.IQQMusicBindService"
        )
    }

    // No default implementation: null when the service is not registered.
    @JvmStatic val voipContactService: IVoipContactService? by lazy { createVoipContactService() }

    /**
     * As with qqMusicBindService, a null from the first lookup is kept for the life of the
     * process.
     */
    private fun createVoipContactService(): IVoipContactService? {
        return VelvaVioRouter.getService(
                IVoipContactService::class.java, "com.xiaomi.mico.api.voip.IVoipContactService"
        )
    }

    @JvmStatic val flutterManager: IFlutterManager by lazy { createFlutterManager() }

    private fun createFlutterManager(): IFlutterManager {
        return VelvaVioRouter.getService(
                IFlutterManager::class.java, "com.xiaomi.mico.api.IFlutterManager"
        ) ?: DefaultFlutterManager
    }

    @JvmStatic val deviceNavigator: IDeviceNavigator by lazy { createDeviceNavigator() }

    private fun createDeviceNavigator() : IDeviceNavigator {
        return VelvaVioRouter.getService(
                IDeviceNavigator::class.java,"com.xiaomi.mico.api.device.IDeviceNavigator"
        ) ?: DefaultDeviceNavigator
    }

    /**
     * The fallback is the private no-op object at the end of this file, so initOnHomeCreate does
     * nothing when no service is registered.
     */
    @JvmStatic val homeInitService: IHomeInitService by lazy { createHomeInitService() }

    private fun createHomeInitService() : IHomeInitService {
        return VelvaVioRouter.getService(
                IHomeInitService::class.java,"com.xiaomi.mico.api.IHomeInitService"
        ) ?: DefaultHomeInitService
    }

    @JvmStatic val startConfigService: IStartConfigService by lazy { createStartConfigService() }

    private fun createStartConfigService() : IStartConfigService{
        return VelvaVioRouter.getService(
                IStartConfigService::class.java,"com.xiaomi.mico.api.startconfig.IStartConfigService"
        ) ?: DefaultStartConfigService
    }

    @JvmStatic val schemaService:ISchemaService by lazy{createSchemaService()}

    private fun createSchemaService() : ISchemaService{
        return VelvaVioRouter.getService(
                ISchemaService::class.java,"com.xiaomi.mico.api.schema.ISchemaService"
        ) ?: DefaultSchemaService
    }

    @JvmStatic val commonBridge: ICommonBridge by lazy { createCommonBridge() }

    private fun createCommonBridge(): ICommonBridge {
        return VelvaVioRouter.getService(
                ICommonBridge::class.java, "com.xiaomi.mico.api.common.ICommonBridge"
        ) ?: DefaultCommonBridge
    }

    @JvmStatic val dialogManagerBridge: IDialogManagerBridge by lazy { createDialogManagerBridge() }

    private fun createDialogManagerBridge(): IDialogManagerBridge {
        return VelvaVioRouter.getService(
                IDialogManagerBridge::class.java, "com.xiaomi.mico.api.dialog.IDialogManagerBridge"
        ) ?: DefaultDialogManagerBridge
    }

    @JvmStatic val dialogADBridge: IDialogADHelperService by lazy { createDialogADBridge() }

    private fun createDialogADBridge(): IDialogADHelperService {
        return VelvaVioRouter.getService(
                IDialogADHelperService::class.java, "com.xiaomi.mico.api.dialog.IDialogADBridge"
        ) ?: DefaultDialogADHelperService
    }

    @JvmStatic val experimentConfigManager:IExperimentConfigManager by lazy{createExperimentConfigManager()}

    private fun createExperimentConfigManager():IExperimentConfigManager{
        return VelvaVioRouter.getService(
                IExperimentConfigManager::class.java,"com.xiaomi.mico.api.experiment.IExperimentConfigManager"
        )?: DefaultExperimentConfigManager
    }

    @JvmStatic val playerStatusTrackService: IPlayerStatusTrackService by lazy { createPlayerStatusTrackService() }

    private fun createPlayerStatusTrackService(): IPlayerStatusTrackService {
        return VelvaVioRouter.getService(
                IPlayerStatusTrackService::class.java,"com.xiaomi.mico.api.player.IPlayerStatusTrackService"
        )?: DefaultPlayerStatusTrackIService
    }

    @JvmStatic val cacheManager: ICacheManager by lazy { createCacheManager() }

    private fun createCacheManager(): ICacheManager {
        return VelvaVioRouter.getService(
                ICacheManager::class.java, "com.xiaomi.mico.api.music.ICacheManager"
        ) ?: DefaultCacheManager
    }

    @JvmStatic val searchManagerBridge: ISearchManagerBridge by lazy { createSearchManagerBridge() }

    private fun createSearchManagerBridge(): ISearchManagerBridge {
        return VelvaVioRouter.getService(
                ISearchManagerBridge::class.java, "com.xiaomi.mico.api.music.ISearchManagerBridge"
        ) ?: DefaultSearchManagerBridge
    }

    @JvmStatic val recentPlayBridge: IRecentPlayBridge by lazy { createRecentPlayBridge() }

    private fun createRecentPlayBridge(): IRecentPlayBridge {
        return VelvaVioRouter.getService(
                IRecentPlayBridge::class.java, "com.xiaomi.mico.api.music.IRecentPlayBridge"
        ) ?: DefaultRecentPlayBridge
    }

    @JvmStatic val audioPurchaseBridge: IAudioPurchaseBridge by lazy { createAudioPurchaseBridge() }

    private fun createAudioPurchaseBridge(): IAudioPurchaseBridge {
        return VelvaVioRouter.getService(
                IAudioPurchaseBridge::class.java, "com.xiaomi.mico.api.music.IAudioPurchaseBridge"
        ) ?: DefaultAudioPurchaseBridge
    }

    @JvmStatic val alarmRingAudioBridge: IAlarmRingAudioBridge by lazy { createAlarmRingAudioBridge() }

    private fun createAlarmRingAudioBridge(): IAlarmRingAudioBridge {
        return VelvaVioRouter.getService(
                IAlarmRingAudioBridge::class.java, "com.xiaomi.mico.api.music.IAlarmRingAudioBridge"
        ) ?: DefaultAlarmRingAudioBridge
    }

    @JvmStatic val alarmVideoUploadBridge: IAlarmVideoUploadBridge by lazy { createAlarmVideoUploadBridge() }

    private fun createAlarmVideoUploadBridge(): IAlarmVideoUploadBridge {
        return VelvaVioRouter.getService(
                IAlarmVideoUploadBridge::class.java, "com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge"
        ) ?: DefaultAlarmVideoUploadBridge
    }

    @JvmStatic @get:JvmName("getKGLoginManager") val kgLoginManager: IKGLoginManager by lazy { createKGLoginManager() }

    /**
     * This is public and not tied to the lazy cache. Each direct call does a fresh lookup and can
     * return a different instance than the one held by kgLoginManager.
     */
    fun createKGLoginManager(): IKGLoginManager {
        return VelvaVioRouter.getService(
                IKGLoginManager::class.java, "com.xiaomi.mico.api.music.IKGLoginManager"
        ) ?: DefaultKGLoginManager
    }

    /**
     * The same naming rule applies here: Java sees getNEMusicOauth() rather than
     * getNeMusicOauth().
     */
    @JvmStatic @get:JvmName("getNEMusicOauth") val neMusicOauth: INEMusicOauth by lazy { createNEMusicOauth() }

    /**
     * This is public and bypasses the cache in the same way as createKGLoginManager: every call
     * repeats the lookup.
     */
    fun createNEMusicOauth(): INEMusicOauth {
        return VelvaVioRouter.getService(
                INEMusicOauth::class.java, "com.xiaomi.mico.api.music.IINEMusicOauth"
        ) ?: DefaultNEMusicOauth
    }

    /**
     * This is a private singleton, so code outside this object can only reach it through
     * homeInitService.
     */
    private object DefaultHomeInitService : IHomeInitService {
        /**
         * This body is empty, so home creation continues with no extra initialization and the
         * activity is not touched.
         */
        override fun initOnHomeCreate(activity: Activity) {
        }
    }
}
