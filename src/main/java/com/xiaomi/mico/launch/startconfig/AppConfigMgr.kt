package com.xiaomi.mico.launch.startconfig

import android.os.Handler
import android.os.Looper
import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.music.model.AppConfig
import com.xiaomi.mico.api.startconfig.IStartConfigService
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.store.GroupingSnapshot
import com.xiaomi.mico.store.GroupingStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger3
import org.greenrobot.eventbus.EventBus

/**
 * Start config: the grouping (experiment groups and user level) and the business switches the app
 * reads through appConfig. It is fetched for the signed-in user at launch (launchStartConfig), and
 * again after a count-down, a bind or an unbind of a content account. Each fetch ends in a
 * GroupRefresh event for the pages to refresh; events are held until the first screen has settled
 * (onFirstScreenSettled, or the fallback scheduled at the home's first focus), so that no refresh
 * disturbs the first render. It is the app's IStartConfigService.
 */
object AppConfigMgr : IStartConfigService {

    private const val MAX_ATTEMPTS = 3
    private const val FIRST_SCREEN_FALLBACK_MS = 5000L

    @JvmField
    val instance: AppConfigMgr = this

    @JvmStatic
    @get:JvmName("currentAppConfig")
    var appConfig: AppConfig = AppConfig()
        private set

    override fun getAppConfig(): AppConfig = appConfig

    /** The user whose launch config has been fetched; null until then and after sign-out. */
    private var launchUserId: String? = null
    /** The user whose launch config is being fetched. */
    private var pendingUserId: String? = null
    private val scope = MainScope()
    private var fetchJob: Job? = null
    private var firstScreenSettled = false
    private val heldEvents = LinkedHashSet<GroupRefresh>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val fallback = Runnable { onFirstScreenSettled("fallback") }

    /**
     * Fetches the launch config for the signed-in user; onDone runs on the main thread once the
     * fetch has ended, whether it succeeded or not. A fetch already running is replaced.
     */
    override fun launchStartConfig(scene: String, onDone: Runnable?) {
        val userId = LoginManager.getInstance().userId ?: ""
        Logger3.info("AppConfigMgr launchStartConfig scene=$scene")
        pendingUserId = userId
        fetch(StartConfigType.LAUNCH, GroupRefresh.LaunchEvent) { fetched ->
            if (fetched && pendingUserId == userId) {
                launchUserId = userId
            }
            onDone?.run()
        }
    }

    /** True when the launch config was fetched for the user signed in now. */
    @JvmStatic
    fun isLaunchUserCurrent(): Boolean {
        val userId = LoginManager.getInstance().userId
        return !userId.isNullOrEmpty() && userId == launchUserId
    }

    override fun countDownStartConfig() = fetch(StartConfigType.COUNT_DOWN, GroupRefresh.CountDownEvent, null)

    override fun bindAccountSetup() = fetch(StartConfigType.BINDED, GroupRefresh.BindEvent, null)

    override fun unBindAccountSetup() = fetch(StartConfigType.UNBIND, GroupRefresh.UnBindEvent, null)

    /** After a purchase: the config is fetched again once delayMilli has passed. */
    override fun openVIPSetup(delayMilli: Long) {
        mainHandler.postDelayed({ fetch(StartConfigType.PAY_SUCCESS, GroupRefresh.PaySuccessEvent, null) }, delayMilli)
    }

    override fun cancelFetch() {
        fetchJob?.cancel()
        fetchJob = null
    }

    /** Forgets the user of the launch config (sign-out), so the next launch fetches again. */
    @JvmStatic
    fun clearPendingUserId() {
        pendingUserId = null
        launchUserId = null
    }

    @JvmStatic
    fun scheduleFirstScreenFallback() {
        if (firstScreenSettled) return
        mainHandler.removeCallbacks(fallback)
        mainHandler.postDelayed(fallback, FIRST_SCREEN_FALLBACK_MS)
    }

    /** The first screen is drawn: the held refresh events are posted, and later ones at once. */
    @JvmStatic
    fun onFirstScreenSettled(reason: String) {
        if (firstScreenSettled) return
        firstScreenSettled = true
        mainHandler.removeCallbacks(fallback)
        Logger3.info("AppConfigMgr first screen settled: $reason, held events=${heldEvents.size}")
        val events = heldEvents.toList()
        heldEvents.clear()
        events.forEach { EventBus.getDefault().post(it) }
    }

    private fun fetch(type: StartConfigType, event: GroupRefresh, onEnd: ((Boolean) -> Unit)?) {
        cancelFetch()
        val userId = LoginManager.getInstance().userId ?: ""
        fetchJob = scope.launch(start = CoroutineStart.ATOMIC) {
            var fetched = false
            try {
                for (attempt in 1..MAX_ATTEMPTS) {
                    try {
                        fetchOnce(type, userId)
                        fetched = true
                        break
                    } catch (e: Exception) {
                        if (e is kotlinx.coroutines.CancellationException) throw e
                        Logger3.error("AppConfigMgr fetch ${type.sceneType} failed, attempt $attempt", e)
                        GroupingStore.markFetchFailed("${type.sceneType}: ${e.message}")
                    }
                }
                if (!fetched) {
                    GroupingStore.markRetriesExhausted(type.sceneType)
                }
            } finally {
                post(event)
                onEnd?.invoke(fetched)
            }
        }
    }

    private suspend fun fetchOnce(type: StartConfigType, userId: String) {
        val api = ApiManager.getInstance().getService(OperationConfigApi::class.java)
        val aiAppId = MicoManager.getInstance().getCurrentMico()?.getHardwareType()?.getAIClientId() ?: ""
        val grouping = api.getAppConfigV2(aiAppId, type.sceneType).data
        if (grouping != null) {
            GroupingStore.applyFromStartConfig(
                GroupingSnapshot(grouping.tvbGroupIds, grouping.clientExpIds, grouping.userLevel),
                userId
            )
        }
        api.getBusinessConfig().data?.let { appConfig = AppConfig.build(appConfig, it) }
    }

    private fun post(event: GroupRefresh) {
        if (firstScreenSettled) {
            EventBus.getDefault().post(event)
        } else {
            heldEvents.add(event)
        }
    }
}
