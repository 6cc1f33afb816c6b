/*
 * Performs the app's first synchronous startup setup through the androidx startup library, and it
 * has no dependencies of its own. initCommon covers key-value storage, quick login, Flutter, crash
 * hooks, lifecycle trackers, Rx error handlers, performance reporting and a debug token receiver.
 * It catches any Exception, so one failure skips the remaining steps but not startup. Heavier work
 * (Bugly, the ad SDK after privacy, DNS, cache, Passport, analytics and the API client) sits in
 * runInitTasks. That method is only registered as a PrivacyManager callback and runs when that
 * manager invokes it. PerfTracker stage marks time both phases.
 */
package com.xiaomi.mico.application.startup

import app.ads.AdSdkInitializer2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import apimonitor.ApiMonitorEventListenerFactory
import com.elrerel.sdk.common.utils.MibiEnvironment
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.xiaomi.accountsdk.account.stat.AccountStatInterface
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.CustomDns
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.application.ActivityLifecycleTracker
import com.xiaomi.mico.application.MicoApiLogger
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.base.device.DevicePageTracker
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.util.AppInfo
import com.xiaomi.mico.common.util.Cache
import com.xiaomi.mico.common.util.NetworkUtils
import com.xiaomi.mico.common.util.ProcessUtil
import com.xiaomi.mico.debug.DebugSettings
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.launch.startconfig.CommonConfigManager
import com.xiaomi.mico.music.search.SearchManager
import com.xiaomi.mico.privacy.PrivacyManager
import com.xiaomi.mico.quality.DnsOptimizer
import com.xiaomi.mico.quality.MicoApiMonitorManager
import com.xiaomi.mico.quality.PreConnectManager
import com.xiaomi.mico.store.GroupingStore
import com.xiaomi.mico.test.debug.PandoraDebugSwitches
import com.xiaomi.mico.test.debug.addEmptyCallback
import com.xiaomi.mico.test.debug.noOpExtension
import com.xiaomi.mico.utils.KeyManager
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.mico.utils.TimeUtil
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.passport.PassportSDK
import mico.crash.AppCrashHandler
import renlatro.RenlaTro
import app.flutter3.FlutterBoostInitializer
import logging.Logger3
import camera.util.PlayerConfig
import quicklogin.QuickLoginCallback
import quicklogin.QuickLoginConfig
import quicklogin.QuickLoginInit
import route.RouteRegistry
import app.stats2.StatsReporter
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 通用组件初始化器
 * 初始化依赖：无
 */
class CommonInitializer : androidx.startup.Initializer<Unit> {
    
    companion object {}
    
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        return emptyList()
    }
    
    override fun create(context: Context) {
        initCommon(context)
    }
    
    private fun initCommon(context: Context) {
        Logger3.info("CommonInitializer: Starting common initialization")
        try {
            // MMKV 初始化
            MMKV.initialize(context)
            
            // Reads the debug setting once, at this point, and copies it into the player config.
            PlayerConfig.forceSoftDecode = DebugSettings.isForceSoftDecodeEnabled
            
            val app = MicoApplication.globalApplication
            QuickLoginInit.init(app)
            // Configures the quick-login singleton after QuickLoginInit.init has received the
            // application. The callback only logs the result code and message and ignores its
            // other four arguments.
            QuickLoginConfig.getInstance()
                .setType(0x188)
                .setEnabled(true)
                .setCallback(QuickLoginCallback { code, _, _, _, _, message ->
                    Logger3.info("quick login result: %d %s", code, message)
                })
            
            FlutterBoostInitializer.init(app)
            
            PerfTracker.markStage("t_flutter_setup_end")
            
            // OneTrack 初始化
            OneTrack.registerCrashHook(context)
            RenlaTro.setNativeEnabled(false)
            RenlaTro.setSendEnabled(false)
            
            // Ad SDK setup is split in two. This pre-privacy part runs now, and initAfterPrivacy
            // runs later from runInitTasks.
            AdSdkInitializer2.initBeforePrivacy(MicoApplication.globalContext)
            
            // 隐私相关初始化
            initPrivacyTasks()
            
            // 崩溃捕获
            Thread.setDefaultUncaughtExceptionHandler(AppCrashHandler(MicoApplication.globalApplication))
            
            // KeyManager 初始化
            KeyManager.getInstance(context).initKeys()
            
            // Activity 生命周期监听
            MicoApplication.appLifecycleCallbacks = ActivityLifecycleTracker(
                MicoApplication.globalApplication
            )
            // The tracker stored on MicoApplication just above is the same object registered here,
            // so it is the one that receives activity callbacks.
            MicoApplication.globalApplication.registerActivityLifecycleCallbacks(MicoApplication.appLifecycleCallbacks)
            
            DevicePageTracker.register(MicoApplication.globalApplication)
            
            // RxJava 错误处理
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler { throwable -> onRxJava2Error(throwable) }
            // Both RxJava generations get a global error handler. RxJava 2 errors go through
            // onRxJava2Error and RxJava 1 errors are logged here, and neither handler does more
            // than log.
            rx.plugins.RxJavaPlugins.getInstance().registerErrorHandler(object : rx.plugins.RxJavaErrorHandler() {
                override fun handleError(e: Throwable) {
                    Logger3.error("RxJava1Plugins", e)
                }
            })
            
            // MiBi 环境设置
            MibiEnvironment.setStaging(context, ApiConstants.isStagingEnv())
            
            StatsReporter.OneTrack2.clearVerifyData()
            
            // 配置性能上报回调
            PerfTracker.setReportCallback { attrs ->
                buildAnalyticsAttrs(attrs)
            }
            
            // 注册 token 修改广播接收器
            registerModifyTokenReceiver()
            
            RouteRegistry.get().addEmptyCallback()
            RouteRegistry.get().noOpExtension()

            // The shake switch mirrors the debug-mode flag, so it is on only when debug mode is
            // on.
            PandoraDebugSwitches.INSTANCE.setShakeSwitch(PandoraDebugSwitches.INSTANCE.isDebugMode)
            
            Logger3.info("CommonInitializer: Common initialization completed")
        } catch (e: Exception) {
            // A failure at any step above lands here, and all steps after it are skipped.
            Logger3.error("CommonInitializer: Error during common initialization", e)
        }
    }
    
    /**
     * Reads the Bugly app id from manifest meta-data. It falls back to an empty string when the
     * meta-data or the key is absent.
     */
    private fun initBugly(context: Context) {
        val formalAppId = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData?.getString("BUGLY_APPID") ?: ""
        
        val strategy = CrashReport.UserStrategy(context)
        // Both callbacks record the crash in AppCrashHandler under different source labels. Both
        // return null, so they add no extra data to the report.
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            override fun onCrashHandleStart(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?
            ): Map<String, String>? {
                AppCrashHandler.recordCrash("bugly", crashType, errorType, errorMessage, errorStack)
                return null
            }
            
            override fun onCrashHandleStart2GetExtraDatas(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?
            ): ByteArray? {
                AppCrashHandler.recordCrash("bugly-extra", crashType, errorType, errorMessage, errorStack)
                return null
            }
        })
        
        // The setting mico.cloud.url (a run on this machine) takes the crash reports there too.
        System.getProperty(ApiConstants.CLOUD_URL_PROPERTY)?.let { CrashReport.setServerUrl(it.removeSuffix("/") + "/crash/upload") }
        // Only called from runInitTasks, so crash reporting starts after the privacy callback
        // fires, not at create.
        CrashReport.initCrashReport(context, formalAppId, false, strategy)
    }
    
    /**
     * The same CustomDns singleton is initialised and then passed to ApiManager. Two separate
     * MicoApiLogger instances share the tag MICO.api.
     */
    private fun initApi() {
        val customDns = CustomDns.getInstance()
        customDns.init(null, MicoApiLogger("MICO.api"))
        ApiManager.getInstance().init(
            MicoApplication.globalApplication,
            MicoApiLogger("MICO.api"),
            customDns,
            ApiMonitorEventListenerFactory(null, null, false)
        )
    }
    
    private fun initPassport() {
        PassportSDK.init(
            MicoApplication.globalContext,
            PassportSDK.SDKInitParams(true, false).statType(AccountStatInterface.AccountStatType.ONETRACK)
        )
    }
    
    private fun initPrivacyTasks() {
        // Only registers the callback. Nothing in runInitTasks runs until PrivacyManager invokes
        // it.
        PrivacyManager.addCallback {
            runInitTasks()
        }
    }
    
    /**
     * The config and hot-key syncs near the end run only after initApi has set up ApiManager.
     * Cache, Passport and analytics are set up before the API client.
     */
    private fun runInitTasks() {
        PerfTracker.markStage("t_init_tasks_start")
        
        // 初始化Bugly
        initBugly(MicoApplication.globalContext)
        
        AdSdkInitializer2.initAfterPrivacy(MicoApplication.globalContext)
        
        DnsOptimizer.init()
        
        // Network time sync runs in a launched coroutine, so the steps below do not wait for it.
        CoroutineScopes.INSTANCE.mainScope.launchInScope {
            TimeUtil.syncNetTime()
        }
        
        MicoApiMonitorManager.startMonitoring()
        
        MicoApplication.globalApplication.initSdkConfig()
        
        // 初始化Cache
        initCache()
        
        // 初始化Passport
        initPassport()
        
        // 初始化埋点
        Analytics.init(MicoApplication.globalContext)
        
        // 初始化API
        initApi()
        
        PerfTracker.markStage("t_init_api_end")
        
        // A null user id binds the grouping store to an empty string.
        GroupingStore.bindUser(LoginManager.getInstance().userId ?: "")
        
        // 初始化预连接管理器
        PreConnectManager.preConnectBusinessServer()
        
        // The white list is cast to List<String> without checking its element type.
        com.xiaomi.mico.common.util.WebViewUtils.setExtraHosts(@Suppress("UNCHECKED_CAST") (UserPreference.getWebHostsWhiteList() as List<String>))
        
        // The syncs and the start config run only when a valid account exists. launchStartConfig
        // has its own catch, so a Throwable there is logged and the final stage mark still runs.
        if (LoginManager.getInstance().hasValidAccount()) {
            CommonConfigManager.syncCommonConfig()
            SearchManager.syncHotKeyData()
            try {
                AppConfigMgr.launchStartConfig("auto_login", null)
                PerfTracker.markStage("t_start_config_fired")
            } catch (e: Throwable) {
                Logger3.error("early launchStartConfig failed, fallback to Splash", e)
            }
        }
        
        PerfTracker.markStage("t_init_tasks_end")
    }
    
    /**
     * 统一的 RxJava2 错误处理
     */
    private fun onRxJava2Error(err: Throwable) {
        Logger3.error("RxJava2Plugins", err)
    }
    
    /**
     * Passed to PerfTracker as the report callback. Each report is forwarded with the current
     * network type added.
     */
    private fun buildAnalyticsAttrs(attrs: Map<String, Any>) {
        // Map plus returns a new map, and the pair replaces any network_type already in attrs.
        StatsReporter.trackAppStartupType(attrs + Pair("network_type", getNetworkType()))
    }
    
    /**
     * Maps the numeric type from NetworkUtils to a label. For example, 0 gives wifi and 6 gives
     * 5g. Code 5, or any other unlisted value, gives other.
     */
    private fun getNetworkType(): String {
        return when (NetworkUtils.getActiveNetworkType(MicoApplication.globalContext)) {
            -1 -> "none"
            0 -> "wifi"
            1 -> "mobile"
            2 -> "2g"
            3 -> "3g"
            4 -> "4g"
            6 -> "5g"
            else -> "other"
        }
    }
    
    /**
     * Prefers the external files directory and falls back to a private app directory when that
     * returns null. The cache is capped at 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private fun initCache() {
        try {
            var cacheDir = MicoApplication.globalApplication.getExternalFilesDir("data_cache")
            if (cacheDir == null) {
                cacheDir = MicoApplication.globalApplication.getDir("data_cache", Context.MODE_PRIVATE)
            }
            val mMaxSize = 10 * 1024 * 1024L
            Cache.init(cacheDir, 1, mMaxSize)
            val key = "CACHE_VERSION"
            val cacheVersion = Cache.getString(key)
            val info = MicoApplication.globalApplication.packageManager.getPackageInfo(MicoApplication.globalApplication.packageName, 0)
            // Clears the cache when a stored version exists and differs from the current
            // versionCode. For example, stored "100" with versionCode 101 closes the cache,
            // deletes every entry under the directory and reopens it empty. An empty or missing
            // stored version skips clearing.
            if (!TextUtils.isEmpty(cacheVersion) && cacheVersion!!.isEmpty().not().let { if (it) cacheVersion else "" } != info.versionCode.toString()) {
                Cache.close()
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                Cache.init(cacheDir, 1, mMaxSize)
                Logger3.warn("version change, clear all cache")
            }
            // The current version is rewritten on every start with a 30-day expiry (2,592,000
            // seconds). If the entry has expired and reads back empty, the next start keeps the
            // cache.
            Cache.putWithExpiry(key, info.versionCode.toString(), TimeUnit.DAYS.toSeconds(30))
        } catch (e: IOException) {
            // Only IOException and NameNotFoundException are caught here. Other exceptions
            // propagate out of runInitTasks.
            Logger3.exception(e)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger3.exception(e)
        }
    }
    
    private fun registerModifyTokenReceiver() {
        // The receiver is registered only in debug or beta builds.
        if (AppInfo.isDebug || AppInfo.isBeta) {
            // only support main process now
            if (ProcessUtil.isMainProcess(MicoApplication.globalApplication)) {
                val action = "com.xiaomi.mico.action.modify_token.debug"
                val receiver: BroadcastReceiver = TokenModifyReceiver(action)
                val intentFilter = IntentFilter(action)
                // The three-argument registerReceiver overload is used only from API 26 (O) up.
                // Older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MicoApplication.globalApplication.registerReceiver(receiver, intentFilter, 2)
                } else {
                    MicoApplication.globalApplication.registerReceiver(receiver, intentFilter)
                }
                Logger3.tag("MicoApplication").w("registerModifyTokenReceiver")
            }
        }
    }
    
    /**
     * Reacts only to the action it was built with. Command breakToken sets the service token to
     * "break", and clearToken sets it to an empty string. Any other or missing command does
     * nothing, and each change shows a short Toast.
     */
    private class TokenModifyReceiver(private val action: String) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (action == intent.action) {
                val command = intent.getStringExtra("command")
                if ("breakToken" == command) {
                    LoginManager.getInstance().testToolModifyServiceToken("break")
                    Toast.makeText(MicoApplication.globalApplication, "token value 已修改为 break", Toast.LENGTH_SHORT).show()
                } else if ("clearToken" == command) {
                    LoginManager.getInstance().testToolModifyServiceToken("")
                    Toast.makeText(MicoApplication.globalApplication, "token value已清空", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
