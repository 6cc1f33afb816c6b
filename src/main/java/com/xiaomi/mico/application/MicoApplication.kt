/*
 * Application entry point that prepares process-wide state and reacts to the app moving between
 * foreground and background. attachBaseContext records the launch time and installs MultiDex.
 * onCreate forces light mode and sets the global references; non-main processes then only register
 * an SDK setup for privacy consent, while the main process sets up logging, startup initializers,
 * the player session pool and feedback providers. As the ActivityLifecycleTracker's listener, the
 * foreground event resumes playback and may launch a hot-start splash ad after a chain of checks,
 * and the background event pauses playback and reports how long the app was in the foreground.
 */
package com.xiaomi.mico.application

import android.app.Activity
import android.app.UiModeManager
import app.collection.CollectionManager
import com.xiaomi.mico.api.UserCredentialsManager
import com.xiaomi.mico.music.player.PlayerManager
import com.xiaomi.mico.utils.AppStorage
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.startup.AppInitializer
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothLog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiaomi.mico.ad.splash.AdFrequencyHelper
import com.xiaomi.mico.ad.splash.SplashInterceptNode
import com.xiaomi.mico.ad.splash.SplashStartType
import com.xiaomi.mico.ad.splash.SplashTracker
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.application.startup.AsyncInitializer
import com.xiaomi.mico.application.startup.CommonInitializer
import com.xiaomi.mico.application.startup.IdleInitializer
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.bluetooth.BleSetupManager
import com.xiaomi.mico.common.application.AppChannelProvider
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.ActivityStackManager
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.common.util.ProcessUtil
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.login.LoginActivity
import com.xiaomi.mico.mine.feedback.FeedbackTagProvider
import com.xiaomi.mico.mine.feedback.FeedbackUploader
import com.xiaomi.mico.module.feedback.FeedbackFormUploaderImpl
import com.xiaomi.mico.module.feedback.FeedbackTagContextProviderImpl
import com.xiaomi.mico.module.splash.SplashManager
import com.xiaomi.mico.music.cache.registerLookup
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.privacy.PrivacyManager
import com.xiaomi.mico.splash.SplashActivity
import com.xiaomi.mico.splash.SplashAdActivity
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.mico.utils.SplashAdTracer
import container.AppContainer
import app.window.DeviceUtils
import app.diagnostics.LogChannels
import app.diagnostics.LogRedactor
import framework.BaseApplication
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy
import com.elvishew.xlog.printer.ConsolePrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import logging.Logs
import logging.Logger
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import app.stats2.PlaybackState
import app.stats2.StatsReporter
import app.model.CallSession
import app.model.NetworkPolicy
import app.core.WelriTecManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

class MicoApplication : BaseApplication(), ActivityLifecycleTracker.ForegroundListener {

    @JvmField
    var inBackground = false

    /**
     * Reading this before its first assignment throws IllegalStateException. onEnterBackground is
     * safe because the tracker sends a background event only after a foreground one, which sets
     * this.
     */
    private var lastForegroundTime: Long by Delegates.notNull()

    /**
     * Built on first access and then reused for the life of the process.
     */
    val component: AppContainer by lazy { AppContainer(this) }

    companion object {
        @JvmStatic
        lateinit var globalApplication: MicoApplication

        @JvmStatic
        lateinit var globalContext: Context

        @JvmField
        var launchElapsedRealtime: Long = 0

        // Set when returning from a payment redirect, so the next hot-start ad is skipped
        @JvmField
        var returningFromPayment: Boolean = false

        @JvmField
        @Volatile
        var homeActive: Boolean = false


        /**
         * Lazily created by obtainWxApiInstance and reused afterwards.
         */
        private var wxApi: IWXAPI? = null
        var appLifecycleCallbacks: ActivityLifecycleTracker? = null

        @JvmStatic
        fun obtainWxApiInstance(): IWXAPI {
            var wxApiInstance = wxApi
            if (wxApiInstance == null) {
                wxApiInstance = WXAPIFactory.createWXAPI(
                    globalContext,
                    "WX_APP_ID_PLACEHOLDER",
                    true
                )
                wxApiInstance.registerApp("WX_APP_ID_PLACEHOLDER")
                wxApi = wxApiInstance
            }
            return wxApiInstance!!
        }

        @JvmStatic
        fun getComponentFromContext(context: Context): AppContainer {
            // Casts the application context, so it throws ClassCastException if the process's
            // Application is not a MicoApplication.
            return (context.applicationContext as MicoApplication).component
        }

        private fun formatLogLine(level: Int, tag: String, message: String): CharSequence {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
            // line is the timestamp, short level name, tag and message joined by '|'.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault())
            return "${dateFormat.format(Date())}|${LogLevel.getShortLevelName(level)}|$tag|$message"
        }
    }

    override fun attachBaseContext(base: Context) {
        // The timestamp comes right after super so it marks the earliest point in startup, and
        // MultiDex is installed before classes from secondary dex files are needed.
        super.attachBaseContext(base)
        launchElapsedRealtime = SystemClock.elapsedRealtime()
        MultiDex.install(this)
        AppContext.init(this)
    }

    override fun onCreate() {
        val uiModeManager: UiModeManager
        // If the detector throws, the failure is logged and DeviceUtils keeps its default setting.
        runCatching { DeviceUtils.apply { allowAdvancedMaterial = !AdvancedMaterialDetector.isAdvancedMaterialDisabled() } }
            .onFailure { Log.w("Mico.material", "apply advanced material policy failed, keep default", it) }

        // UiModeManager.setApplicationNightMode exists only from API 31, so older devices rely on
        // the AppCompat setting below alone. Both are set before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager = getSystemService(UiModeManager::class.java)
            uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()

        // Set in every process; in the main process it also seeds PerfTracker.
        PlaybackState.timestamp = SystemClock.elapsedRealtime()
        globalApplication = this
        globalContext = applicationContext

        // Other processes skip all UI, logging and player setup, and only configure the SDK once
        // privacy is agreed.
        if (!ProcessUtil.isMainProcess(this)) {
            registerPrivacyCallback()
            return
        }

        PerfTracker.start(PlaybackState.timestamp)
        SplashAdTracer.setAppStartTime(launchElapsedRealtime)
        PerfTracker.markStage("t_app_oncreate_start")
        PerfTracker.putExtra("flow_opt_ver", "none")

        // initFlag is true only if addCallback ran the block before this check. Otherwise a
        // console-only logger is installed so Logs is usable.
        var initFlag = false
        PrivacyManager.addCallback {
            initLogging()
            initFlag = true
        }

        // Privacy not agreed yet: fall back to console-only logging
        if (!initFlag) {
            // Uses the same interceptor as the full setup, but prints to the console only and
            // writes no log file.
            Logs.init(
                LogConfiguration.Builder()
                    .addInterceptor(LogRedactor.logInterceptor)
                    .build(),
                ConsolePrinter()
            )
        }

        registerLookup()

        // AppInitializer runs each initializer once; asking again for an already-run class returns
        // its cached result, and the three are requested in this order.
        val initializer: AppInitializer = AppInitializer.getInstance(this)
        initializer.initializeComponent(CommonInitializer::class.java)
        initializer.initializeComponent(AsyncInitializer::class.java)
        initializer.initializeComponent(IdleInitializer::class.java)
        PlayerSessionPool.init()

        // The provider is registered before preload, so FeedbackTagProvider already holds it while
        // preloading runs.
        val contextProvider: FeedbackTagContextProviderImpl = FeedbackTagContextProviderImpl()
        FeedbackTagProvider.register(contextProvider)
        contextProvider.preload()
        FeedbackUploader.register(FeedbackFormUploaderImpl())

        PerfTracker.markStage("t_app_oncreate_end")
    }

    /**
     * Pins fontScale to 1.0 so the system font size setting does not scale the app's text. For
     * example, a system scale of 1.3 is rewritten to 1.0. The Resources object is updated in
     * place, so later calls see 1.0 and skip the update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.getConfiguration().fontScale != 1.0f) {
            val configuration: Configuration = Configuration(resources.getConfiguration())
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources
    }

    override fun onHomeActivityChanged(valid: Boolean) {
        // Mirrors the tracker's home-activity flag into the static homeActive.
        homeActive = valid
    }

    override fun onEnterForeground() {
        Logs.log("onValidAppEnterForeground")
        inBackground = false
        lastForegroundTime = SystemClock.elapsedRealtime()

        val currentSession =
            PlayerSessionPool.currentSession.value
        // Only a session that exists and is not active is resumed; an active one is left alone.
        if (currentSession != null && !currentSession.isActive()) {
            currentSession.resume()
        }

        // Runs last, after the timestamp and playback state are updated.
        maybeShowHotStartAd()
    }

    override fun onEnterBackground() {
        Logs.log("onValidAppEnterBackground")
        inBackground = true
        // From now on maybeShowHotStartAd can go past its first check; the first foreground event
        // after a cold start cannot.
        wasBackgrounded = true
        // Example: foreground at 100000 ms and background at 160000 ms of elapsed realtime reports
        // 60000 ms.
        StatsReporter.trackAppDuration(SystemClock.elapsedRealtime() - lastForegroundTime)

        val currentSession =
            PlayerSessionPool.currentSession.value
        if (currentSession != null) {
            currentSession.pause()
        }
    }

    private var wasBackgrounded = false

    private fun recordSplashSkip(node: SplashInterceptNode) {
        // Every recorded skip is tagged as a HOT start, with no extra data.
        SplashTracker.trackIntercept(this, node, SplashStartType.HOT, null)
    }

    /**
     * The checks run in order, and the first one that fails ends the method. The splash flag is
     * cleared first so a skipped ad never leaves DialogManager marked active. The
     * never-backgrounded, payment-return and privacy-agreement checks return without recording
     * anything, and the agreement check comes before trackPageEnter so no page entry is logged.
     * Each later check records its own intercept node.
     */
    private fun maybeShowHotStartAd() {
        DialogManager.setSplashAdActive(false)
        if (!wasBackgrounded) return

        if (returningFromPayment) {
            // One-shot flag: it is cleared when used, so only the first foreground event after the
            // payment return skips the ad.
            returningFromPayment = false
            Logs.log("hot-start ad: returned from payment redirect, skip")
            return
        }

        if (!UserPreference.isPrivacyAgreement()) return
        SplashTracker.trackPageEnter(this, SplashStartType.HOT, null)

        // The ad goes ahead only when needShowPrivacy returns true; a false result is recorded as
        // PRIVACY_GATE_CLOSED.
        if (!PrivacyDotUtil.needShowPrivacy(this)) {
            Logs.log("hot-start ad: updated privacy version not accepted, skip")
            recordSplashSkip(SplashInterceptNode.PRIVACY_GATE_CLOSED)
            return
        }
        if (!LoginManager.getInstance().hasValidAccount()) {
            Logs.log("hot-start ad: no valid account, skip")
            recordSplashSkip(SplashInterceptNode.NOT_LOGGED_IN)
            return
        }
        if (!SplashManager.hasValidAd(this)) {
            Logs.log("hot-start ad: no valid cached config, skip")
            recordSplashSkip(SplashInterceptNode.NO_CONFIG_CACHE)
            return
        }
        // The interval is given in minutes, as the skip message states, and AdFrequencyHelper
        // decides whether it has passed.
        val savedInterval = SplashManager.getSavedShowInterval(this)
        if (!AdFrequencyHelper.shouldShowAd(this, savedInterval)) {
            Logs.logFormat("hot-start ad: interval not reached (%d minutes), skip", savedInterval)
            recordSplashSkip(SplashInterceptNode.INTERVAL_NOT_MET)
            return
        }

        // First tracked activity that is neither finishing nor destroyed
        val topAlive: Activity? = ActivityStackManager.getInstance().activities
            .asSequence()
            .map { it as Activity }
            .firstOrNull { !it.isFinishing() && !it.isDestroyed() }
        // With no live activity there is nothing to start the ad from; this reuses the
        // HOT_TOP_EXCLUDED node.
        if (topAlive == null) {
            Logs.log("hot-start ad: no alive activity, skip")
            recordSplashSkip(SplashInterceptNode.HOT_TOP_EXCLUDED)
            return
        }
        // The ad is not stacked on a splash, a splash ad or a login screen.
        if (topAlive is SplashActivity
            || topAlive is SplashAdActivity
            || topAlive is LoginActivity
        ) {
            Logs.logFormat("hot-start ad: top alive excluded (%s), skip", topAlive.javaClass.simpleName)
            recordSplashSkip(SplashInterceptNode.HOT_TOP_EXCLUDED)
            return
        }

        Logs.logFormat("hot-start ad: launch SplashAdActivity on top of %s", topAlive.javaClass.simpleName)
        // The flag is set before startActivity so DialogManager already sees it when the ad
        // starts, and it is reset if the launch throws.
        DialogManager.setSplashAdActive(true)
        runCatching {
            topAlive.startActivity(Intent(topAlive, SplashAdActivity::class.java))
        }.onFailure {
            DialogManager.setSplashAdActive(false)
            Logs.logError("hot-start ad: launch failed on ${topAlive.javaClass.simpleName}", it)
        }
    }

    /**
     * Runs from the privacy callback in the main process and replaces the console-only setup. If
     * the dev_release_config_log preference is on, the level is Int.MIN_VALUE and every level
     * passes; otherwise only levels of 4 and up pass. Logs go to the console and to one file named
     * mico.log, which is backed up once it passes (10 / 2) × 1024 × 1024 = 5242880 bytes. Each
     * file line is built by formatLogLine.
     */
    private fun initLogging() {
        val shouldReleaseLog: Boolean = PreferenceUtils.getBoolean2(
            globalApplication,
            "dev_release_config_log",
            false
        )
        val logConfig: LogConfiguration =
            LogConfiguration.Builder()
                .logLevel(if (shouldReleaseLog) Int.MIN_VALUE else 4)
                .tag("MICO")
                .addInterceptor(LogRedactor.logInterceptor)
                .build()
        val consoleOutput: ConsolePrinter = ConsolePrinter()
        val logWriter: FilePrinter = FilePrinter.Builder(AppChannelProvider.getLogDir())
            .fileNameGenerator(ChangelessFileNameGenerator("mico.log"))
            .backupStrategy(FileSizeBackupStrategy((10 / 2).toLong() * 1024 * 1024))
            .logFlattener { level, tag, message ->
                com.xiaomi.mico.application.MicoApplication.formatLogLine(
                    level,
                    tag,
                    message
                )
            }
            .build()

        Logs.init(
            logConfig,
            consoleOutput,
            logWriter
        )

        // Loggers in LogChannels are rebuilt so they use the configuration just installed.
        LogChannels.reinitLoggers()

        // Set after Logs.init, because the listener builds its Logger at construction.
        BluetoothLog.setLogListener(BleLogListener())
    }

    /**
     * Forwards BluetoothLog output to a logger tagged MICO.ble. An error whose text exactly equals
     * the characteristic-missing message also cancels the current BLE setup transfer.
     */
    private class BleLogListener : BluetoothLog.Listener {
        private val bleLogger: Logger = Logs.tag("MICO.ble").build()

        override fun e(message: String) {
            bleLogger.error(message)
            if ("characteristic not exist!" == message) {
                BleSetupManager.getInstance(MicoApplication.globalApplication).cancelTransfer()
            }
        }

        override fun v(message: String) {
            bleLogger.verbose(message)
        }

        override fun w(message: String) {
            bleLogger.warn(message)
        }
    }

    private fun registerPrivacyCallback() {
        // Used only in non-main processes; the SDK is configured once the privacy callback runs.
        PrivacyManager.addCallback {
            initSdkConfig()
        }
    }

    // Before a new sign-in: drop what the previous session left (the same steps as a logout's).
    fun clearUserData() {
        UserCredentialsManager.getInstance().clearToken()
        UserCredentialsManager.getInstance().clearAuthToken()
    }

    fun clearCache() {
        // Drops the stored flow page and the collection state.
        AppStorage.instance.clearFlowPage()
        CollectionManager.getInstance().clearState()
    }

    fun clearPlaylist() {
        // Resets the player manager, which clears the current playlist.
        PlayerManager.getInstance().reset()
    }

    fun clearDeviceCache() {
        // Clears stereo data first, then resets the whole manager.
        MicoManager.getInstance().clearStereoData(true)
        MicoManager.getInstance().reset()
    }

    /**
     * Starts the SDK with the log directory, then sets 60000 ms (60 s) connect and read timeouts
     * with one retry, marks no call in progress and enables its network policy.
     */
    fun initSdkConfig() {
        WelriTecManager.getInstance().init(globalApplication, 10018, "ExampleApp", AppChannelProvider.getLogDir())
        WelriTecManager.getInstance().setSession(
            CallSession.builder().connectTimeout(60000).readTimeout(60000).retryCount(1).build()
        )
        WelriTecManager.getInstance().setInCall(false)
        WelriTecManager.getInstance().setNetworkPolicy(NetworkPolicy.builder().enabled(true).build())
    }
}
