/*
 * Runs the cold-start splash flow: it decides whether a splash ad may be shown, shows the privacy
 * prompt, auto-logs in, loads the device list, and then opens the login page or the home page. Two
 * CompletableDeferred gates must both complete before handleOpenPage runs. micoGate is completed
 * by checkMicoList or fetchMicoList, and adGate is completed by openPageWithHiddenAd, either at
 * once or after the ad ends. Control passes from onCreate through the privacy callback to
 * autoLogin and initAppData, which starts both gates. The pageOpened flag stops the page from
 * being opened twice. After an ad click, opening is held back until onResume.
 */
package com.xiaomi.mico.splash

import com.elvishew.xlog.XLog
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ui.binding2.SplashActivityBinding
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.ad.splash.AdFrequencyHelper
import com.xiaomi.mico.ad.splash.SplashAdController
import com.xiaomi.mico.ad.splash.SplashInterceptNode
import com.xiaomi.mico.ad.splash.SplashStartType
import com.xiaomi.mico.ad.splash.SplashTracker
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.common.application.HardwareManager
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.home.ui.HomeActivity
import com.xiaomi.mico.launch.CacheManager
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.login.LoginActivity
import com.xiaomi.mico.module.splash.ShowSplashAdEvent
import com.xiaomi.mico.module.splash.SplashManager
import com.xiaomi.mico.privacy.PrivacyManager
import com.xiaomi.mico.utils.AppStorage
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.mico.utils.SplashAdTracer
import com.xiaomi.mico.utils.hide
import kotlinx.coroutines.CompletableDeferred
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

class SplashActivity : BaseActivity() {
    private var binding: SplashActivityBinding? = null
    /**
     * Set in onCreate and passed to SplashManager as the start time of this launch.
     */
    private var startTimeMillis: Long = 0
    /**
     * Worked out as considerShowAd AND needShowPrivacy AND at least one valid ad item. It is set
     * in onCreate and again on each ShowSplashAdEvent.
     */
    private var showSplashAd: Boolean = false
    private var splashManager: SplashManager? = null
    private var splashAdController: SplashAdController? = null

    /**
     * Set only by the "Meishu" provider's presented and dismissed callbacks. For other providers,
     * isShowingSplashAd relies on the container's visibility.
     */
    private var adShowing = false
    /** 是否点击了广告（用于跳转落地页返回后打开首页） */
    private var adClicked = false
    /** 是否考虑显示广告 */
    private var considerShowAd = false
    /**
     * Set when fetching the device list fails and no usable cached device exists. handleOpenPage
     * then goes to LoginActivity instead of HomeActivity.
     */
    private var loginFailed = false
    /**
     * Guard against opening a page twice. It is set by handleOpenPage and by the direct device-tab
     * path in checkMicoList.
     */
    private var pageOpened = false
    /**
     * Set when the ad is dismissed or all ad configs fail. onResume then retries checkAndOpenPage,
     * and shouldShowAd refuses to start another ad.
     */
    private var adFinished = false

    private val log = XLog.tag("SplashActivityLog").build()

    // 并行 Gate：两个独立异步门控，全部就绪后才允许打开页面。
    private var adGate: CompletableDeferred<Unit> = CompletableDeferred()
    /**
     * Both gates are assigned only here. A second complete call returns false and changes nothing,
     * so every path may complete a gate without checking first.
     */
    private var micoGate: CompletableDeferred<Unit> = CompletableDeferred()

    override fun isImmersive(): Boolean {
        return false
    }

    /**
     * True while the "Meishu" ad is marked as showing, or while the ad container view is VISIBLE,
     * whichever provider made it so.
     */
    fun isShowingSplashAd():Boolean{
        if(adShowing){
            return true
        }
        val isSdkContainerShow = binding?.splashAdContainer?.visibility == View.VISIBLE
        return isSdkContainerShow
    }

    override fun isDarkStatusBarIcons(): Boolean {
        return false
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Requests the window feature after super.onCreate but before setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.decorView.background = null
        binding = SplashActivityBinding.inflate(this.layoutInflater)
        setContentView(binding!!.root)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.startTimeMillis = System.currentTimeMillis()
        val hasAgreedPrivacy = UserPreference.isPrivacyAgreement()

        // 分析启动来源：区分全新冷启动和从后台切到前台
        considerShowAd = false
        // Reads the launch intent's flags to tell a fresh cold start apart from the task simply
        // being brought back to front.
        val intent = intent
        if (intent != null) {
            // Bringing an existing task to front means the app is already running behind this
            // activity. The splash closes itself with no ad and no gates.
            if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                // 后台切到前台：不显示广告
                PerfTracker.cancel("hot_start")
                SplashTracker.trackIntercept(
                    this,
                    SplashInterceptNode.BROUGHT_TO_FRONT,
                    SplashStartType.COLD,
                    this
                )
                finish()
                return
            }
            // An ad is considered only for a NEW_TASK launch where the user has agreed to privacy
            // and has a valid account. Otherwise considerShowAd stays false.
            if ((intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
                if (hasAgreedPrivacy && LoginManager.getInstance().hasValidAccount()) {
                    considerShowAd = true
                }
            }
        }

        SplashTracker.trackPageEnter(this, SplashStartType.COLD, this)

        splashManager = SplashManager(this, startTimeMillis)
        PerfTracker.markStage("t_splash_manager_end")

        // Example: considerShowAd true, needShowPrivacy true, and an ad list whose only item is
        // invalid. Then hasAd is false, showSplashAd is false, and checkIntercept reports
        // NO_CONFIG_CACHE.
        val adList = splashManager?.adList
        val showPrivacy = PrivacyDotUtil.needShowPrivacy(this)
        val hasAd = adList?.any { it.isValid } == true
        showSplashAd = considerShowAd && showPrivacy && hasAd
        PerfTracker.putExtra("has_ad", if (showSplashAd) 1 else 0)
        log.i("onCreate considerShowAd=" + considerShowAd + ", mShowSplashAd=" + showSplashAd)

        // Only reports why an ad will not be shown. It changes no flags and does not block the
        // flow.
        checkIntercept(hasAgreedPrivacy, showPrivacy, hasAd)

        if (hasAgreedPrivacy) {
            StatManger.recordEvent("app_open")
        }

        setFullscreen()
        val adContainer = binding?.privacyContainer
        // The result callback drives the rest of startup through onPrivacyResult: login page,
        // autoLogin, or finish.
        with(PrivacyManager) {
            showPrivacyViewIfNeed(adContainer) { ok, isDlg -> onPrivacyResult(ok, isDlg) }
        }
        PerfTracker.markStage("t_splash_oncreate_end")
    }

    /**
     * Releases the ad controller and SplashManager and unregisters from EventBus, matching the
     * registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashManager?.release()
        splashManager = null
        splashAdController?.release()
        splashAdController = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // When an ad was clicked, the ad gate was left open in onDismissed. Completing it here, on
        // return from the landing page, lets the page open.
        if (adClicked) {
            // 点击了广告，从落地页返回，现在打开首页
            log.i("onResume: returned from ad landing page, open home now")
            adClicked = false
            openPageWithHiddenAd()
            return
        }
        // The ad finished, but the device gate may have completed later, so the open is tried
        // again on return to the foreground.
        if (adFinished) {
            log.i("onResume splash ad finished")
            checkAndOpenPage()
        }
    }

    /**
     * Recomputes showSplashAd from the current ad list, which may have changed since onCreate. It
     * starts the ad flow unless an ad is already visible. tryShowSplashAd's own guard skips it if
     * a controller already exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAddEvent(event: ShowSplashAdEvent?) {
        log.i("onShowAddEvent isShowingSplashAd: " + isShowingSplashAd())
        showSplashAd = considerShowAd
                && PrivacyDotUtil.needShowPrivacy(this)
                && splashManager?.adList?.any { it.isValid } == true
        if (!isShowingSplashAd()) {
            tryShowSplashAd()
        }
    }

    /**
     * Completes the device gate at once when a valid cached device exists. On first install it
     * fetches the list from the network. Otherwise it opens the device tab directly, without
     * waiting for either gate.
     */
    private fun checkMicoList() {
        MicoManager.getInstance().loadCachedMicoList()
        if (MicoManager.getInstance().hasValidMico()) {
            // 有效设备，直接打开首页
            log.i("checkMicoList hasValidMico")
            hideLoading()
            PerfTracker.markStage("t_gate_mico_list")
            // At this point adGate is not yet complete, because initAppData calls tryShowSplashAd
            // after this method. So checkAndOpenPage normally returns false here.
            micoGate.complete(Unit)
            checkAndOpenPage()
        } else {
            log.i("checkMicoList has no valid mico")
            if (AppStorage.isFirstInstall()) {
                // 首次安装，需要拉取设备列表以判断是否有设备
                log.i("first install, getMicoList")
                fetchMicoList()
            } else {
                // 非首次安装且无设备，直接进设备页
                log.i("not first install, no valid mico")
                SplashTracker.trackIntercept(
                    this,
                    SplashInterceptNode.NO_DEVICE,
                    SplashStartType.COLD,
                    this
                )
                hideLoading()
                log.i("no valid mico, open HomeActivity with device tab")
                // Setting pageOpened before opening makes initAppData skip tryShowSplashAd and
                // makes any later gate check a no-op.
                pageOpened = true
                openHomePage(HomePageType.DEVICE)
            }
        }
    }

    /**
     * Shows the loading animation while the list is fetched. Both success and failure hide it and
     * complete micoGate, so the flow continues either way.
     */
    private fun fetchMicoList() {
        this.showLoading()
        MicoManager.getInstance().getMicoList(object : IncompleteApiListener {
            override fun onSuccess() {
                log.i("getMicoList onSuccess")
                // Only a successful fetch clears the first-install mark. After a failure the next
                // launch fetches again.
                AppStorage.markNotFirstInstall()
                if (!MicoManager.getInstance().hasValidMico()) {
                    SplashTracker.trackIntercept(
                        this@SplashActivity,
                        SplashInterceptNode.NO_DEVICE,
                        SplashStartType.COLD,
                        this@SplashActivity
                    )
                }
                hideLoading()
                PerfTracker.markStage("t_gate_mico_list")
                micoGate.complete(Unit)
                checkAndOpenPage()
            }

            override fun onFailure(apiError: ApiError) {
                log.e("getMicoList onFailure: " + apiError.message)
                // A cached valid device is enough to go to the home page, unless the error is
                // TOKEN_INSUFFICIENT. In that case the login page is chosen even when devices are
                // cached.
                if (MicoManager.getInstance().hasValidMico()
                    && apiError != ApiError.TOKEN_INSUFFICIENT
                ) {
                    // 有缓存设备，打开首页
                    log.i("getMicoList has valid mico, open HomeActivity")
                } else {
                    // 无设备，标记登录失败
                    log.i("getMicoList no valid mico, open LoginActivity")
                    loginFailed = true
                }
                hideLoading()
                PerfTracker.markStage("t_gate_mico_list")
                micoGate.complete(Unit)
                checkAndOpenPage()
            }
        }, true)
    }

    /**
     * Called only when both gates are complete. It picks the target from loginFailed and device
     * state: the login page, the default home tab, or the device tab.
     */
    private fun handleOpenPage() {
        if (pageOpened) return
        pageOpened = true
        if (loginFailed) {
            log.i("handleOpenPage to LoginActivity")
            PerfTracker.cancel("login_get_mico_fail")
            this.startActivityAndFinish(LoginActivity::class.java, null)
        } else {
            // With a valid device, the new-device markers are cleared and the home page opens on
            // its default tab, which openHomePage maps from null to MUSIC.
            if (MicoManager.getInstance().hasValidMico()) {
                DeviceRepository.getInstance().clearAllNewDevices()
                log.i("handleOpenPage to HomeActivity with music tab")
                openHomePage(null)
            } else {
                log.i("handleOpenPage to HomeActivity with device tab")
                openHomePage(HomePageType.DEVICE)
            }
        }
    }

    private fun hideLoading() {
        binding?.loadingView?.cancelAnimation()
        binding?.loadingLayout?.visibility = View.GONE
    }

    /**
     * isDlg true after agreement sends the user to LoginActivity. Agreement without a dialog
     * continues to autoLogin. Declining closes the splash.
     */
    private fun onPrivacyResult(isPrivacyAgreed: Boolean, isDlg: Boolean) {
        if (isPrivacyAgreed) {
            if (isDlg) {
                log.i("autoLogin no valid account, open LoginActivity")
                PerfTracker.cancel("login_privacy_dlg")
                this.startActivityAndFinish(LoginActivity::class.java, null)
            } else {
                this.autoLogin()
            }
        } else {
            PerfTracker.cancel("privacy_declined")
            this.finish()
        }
    }

    /**
     * Used for hiding sdk container view and adLogo view
     */
    private fun hideSplashAdViews() {
        log.i("hiddenSdkAd")
        binding?.sdkContainer?.let { it.hide() }
        binding?.logoContainer?.let { it.hide() }
    }

    private fun setFullscreen() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = this.window.decorView
        // Hides the navigation and status bars with sticky immersive mode, so the splash and ad
        // cover the full screen.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Indicated whether splash ad should be showed.
     */
    private fun shouldShowAd(): Boolean {
        // False once any ad is visible or has finished, so a late event cannot start a second ad.
        return showSplashAd
                && !isShowingSplashAd()
                && !adFinished
    }

    private fun openHomePage(targetTab: HomePageType?) {
        val tabType = targetTab ?: HomePageType.MUSIC
        // HomeActivity receives the tab as the enum ordinal under "tab_index". Reordering
        // HomePageType would change which tab opens.
        val extras = android.os.Bundle().apply { putInt("tab_index", tabType.ordinal) }
        this.startActivityAndFinish(HomeActivity::class.java, extras)
    }

    private fun startActivityAndFinish(clazz: Class<*>, extras: android.os.Bundle?) {
        // Releases the ad controller before leaving, so an ad does not outlive the splash when a
        // page opens during or after it.
        splashAdController?.release()
        val intent = Intent(this, clazz).apply {
            if (extras != null) putExtras(extras)
        }
        
        startActivity(intent)
        
        // The custom transition is applied only when going to HomeActivity. The login page uses
        // the default animation.
        if (clazz == HomeActivity::class.java) {
            overridePendingTransition(2130772109, 2130772110)
        }
        finish()
    }

    /**
     * 检查是否应该拦截启动流程，并发送对应的拦截埋点
     * @param privacyAgreement 是否已同意隐私政策
     * @param privacyGateOpen  是否需要显示隐私弹窗
     * @param hasValidConfig   是否有有效广告配置
     */
    private fun checkIntercept(
        privacyAgreement: Boolean,
        privacyGateOpen: Boolean,
        hasValidConfig: Boolean
    ) {
        // 未同意隐私政策：不上报拦截
        if (!privacyAgreement) return

        var interceptNode: SplashInterceptNode? = null

        // Case 1: no ad considered. NOT_LOGGED_IN is reported for a NEW_TASK launch without an
        // account, and NOT_NEW_TASK for any other launch.
        if (!considerShowAd) {
            // 1. 不考虑显示广告
            interceptNode = if (intent != null
                && (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK
            ) {
                // 有 NEW_TASK flag 但未登录
                if (!LoginManager.getInstance().hasValidAccount()) {
                    SplashInterceptNode.NOT_LOGGED_IN
                } else {
                    null
                }
            } else {
                SplashInterceptNode.NOT_NEW_TASK
            }
        } else if (!showSplashAd) {
            // 2. 符合启动广告条件，检查边缘条件拦截
            //    showSplashAd = considerShowAd && privacyGateOpen && hasValidConfig
            interceptNode = if (!privacyGateOpen) {
                // Case 2: an ad is considered but showSplashAd is false. The privacy check is
                // tested before the config check, so only the first failing reason is reported.
                SplashInterceptNode.PRIVACY_GATE_CLOSED
            } else if (!hasValidConfig) {
                SplashInterceptNode.NO_CONFIG_CACHE
            } else {
                null
            }
        }

        if (interceptNode != null) {
            SplashTracker.trackIntercept(
                this,
                interceptNode,
                SplashStartType.COLD,
                this
            )
        }
    }

    /**
     * Obtain splash ad from SplashManager and request for display using SplashAdController.
     */
    private fun showSplashAd() {


        // Each check below that fails falls back to openPageWithHiddenAd. This completes the ad
        // gate so startup continues without an ad.
        val splashManager = this.splashManager ?: run {
            log.e("showSplashAd: SplashManager is null")
            openPageWithHiddenAd()
            return
        }

        val allAdList = splashManager.adList
        // Only valid items are given to the controller, and the same validity test decides
        // showSplashAd.
        val validAdList = allAdList.filter { it.isValid }
        if (validAdList.isEmpty()) {
            log.i("showSplashAd: ad list is empty or no valid items")
            openPageWithHiddenAd()
            return
        }

        // 检查全局广告展示间隔
        val adShowInterval = splashManager.adShowInterval
        // The global interval check uses adShowInterval, which the log reports in minutes. Too
        // short a time since the last ad skips this launch's ad.
        if (!AdFrequencyHelper.shouldShowAd(this, adShowInterval)) {
            log.i("showSplashAd: interval not reached (%d minutes)", adShowInterval)
            SplashTracker.trackIntercept(
                this,
                SplashInterceptNode.INTERVAL_NOT_MET,
                SplashStartType.COLD,
                this
            )
            openPageWithHiddenAd()
            return
        }

        // A reached total-frequency cap skips every ad in the list, not just one item.
        if (splashManager.isTotalFrequencyReached()) {
            log.i("showSplashAd: total frequency reached, skip all ads")
            SplashTracker.trackIntercept(
                this,
                SplashInterceptNode.TOTAL_FREQ_CAPPED,
                SplashStartType.COLD,
                this
            )
            openPageWithHiddenAd()
            return
        }

        val sdkSplashContainer = binding?.sdkContainer
        if (sdkSplashContainer == null) {
            log.e("showSplashAd: sdk splash container is null")
            openPageWithHiddenAd()
            return
        }

        val adLogo = binding?.logoContainer
        if (adLogo == null) {
            log.e("showSplashAd: imgAdLogo is null")
            openPageWithHiddenAd()
            return
        }

        val splashAdContainer = binding?.splashAdContainer
        if (splashAdContainer == null) {
            log.e("showSplashAd: splashAdContainer is null")
            openPageWithHiddenAd()
            return
        }

        log.i("showSplashAd: ${validAdList.size} valid items in adList")

        // The listener's callbacks decide when the ad gate completes: on dismiss, on all-failed,
        // or later in onResume after a click.
        val adListener = object : SplashAdController.SplashAdListener {
            override fun onPresented(providerName: String) {
                SplashAdTracer.onAdPresent(providerName)
                // Only the "Meishu" provider sets adShowing. Other providers are tracked through
                // the container's visibility.
                if (providerName == "Meishu") {
                    adShowing = true
                }
            }

            override fun onClicked(providerName: String) {
                log.i("onAdClicked: $providerName")
                if (providerName == "Meishu") {
                    adClicked = true
                    // 不在此处打开页面，等待用户从落地页返回后再打开首页
                }
            }

            override fun onDismissed(providerName: String) {
                SplashAdTracer.onAdDismissed(providerName)
                // Marks the ad finished even after a click, so onResume and shouldShowAd treat
                // this ad as done.
                adFinished = true
                if (providerName == "Meishu") {
                    adShowing = false
                }
                // After a click, the ad gate stays open here. onResume completes it when the user
                // returns from the landing page.
                if (adClicked) {
                    // 点击了广告，等待用户从落地页返回（onResume）再打开首页
                    log.i("onAdDismissed after click, defer open until returning from landing page")
                    return
                }
                openPageWithHiddenAd()
            }

            override fun onFinished() {
                // 所有配置均失败
                log.i("onAllFailed")
                // Every ad config failed. The ad views are hidden and the gate is completed, so
                // the page opens without an ad.
                adFinished = true
                adShowing = false
                this@SplashActivity.hideSplashAdViews()
                openPageWithHiddenAd()
            }
        }

        val eventType = SplashStartType.COLD

        // Assigned before start(), so a re-entrant tryShowSplashAd call already sees a controller
        // and returns.
        splashAdController = SplashAdController(
            this,
            sdkSplashContainer,
            splashAdContainer,
            adLogo,
            splashManager,
            adListener,
            validAdList,
            eventType
        )
        splashAdController!!.start()
    }

    /**
     * Starts the ad at most once per controller. When no ad should be shown, it completes the ad
     * gate instead.
     */
    private fun tryShowSplashAd() {
        // 防止重复启动广告流程（onShowAddEvent 和 initAppData 都可能触发）
        if (splashAdController != null) {
            log.i("tryShowSplashAd already started, skip")
            return
        }
        if (this.shouldShowAd()) {
            this.showSplashAd()
        } else {
            log.i("tryShowSplashAd no need to show ad")
            openPageWithHiddenAd()
        }
    }

    private fun showLoading() {
        binding?.loadingLayout?.visibility = View.VISIBLE
        binding?.loadingView?.playAnimation()
    }

    /**
     * With a valid account, app data loading starts at once. The service tokens are then refreshed
     * asynchronously for two sids, with results only logged. The gates do not wait for them.
     */
    private fun autoLogin() {
        if (LoginManager.getInstance().hasValidAccount()) {
            initAppData()
            // 异步刷新 serviceToken
            val sids = listOf<String?>(ApiConstants.MICO_SID, "i.ai.mi.com")
            for (sid in sids) {
                LoginManager.getInstance().refreshServiceToken(sid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ `is`: String? -> log.i("refreshServiceToken success, sid=" + sid) },
                        { throwable: Throwable? -> log.e("refreshServiceToken fail, sid=" + sid, throwable) })
            }
        } else {
            log.i("autoLogin no valid account, open LoginActivity")
            PerfTracker.cancel("login_no_account")
            this.startActivityAndFinish(LoginActivity::class.java, null)
        }
    }

    private fun initAppData() {
        PerfTracker.putExtra("login_from", "auto_login")
        // Runs first, so that if it opens the device tab directly, pageOpened is already true and
        // the ad is not started below.
        this.checkMicoList()
        // 启动cp app加载
        CpAccountManager.launchLoading()
        // 异步缓存自动绑定/解绑配置
        CacheManager.cacheBindCheckConfig()

        // 自动登录路径：启动 AppConfigMgr 拉取 startConfig。
        val configMgr = AppConfigMgr
        // The start config is fetched only when AppConfigMgr does not already report the current
        // user as launched, and a valid account still exists.
        if (!configMgr.isLaunchUserCurrent() && LoginManager.getInstance().hasValidAccount()) {
            configMgr.launchStartConfig("auto_login", null)
            PerfTracker.markStage("t_start_config_fired")
        }

        // 每次打开app更新一下硬件数据
        HardwareManager.getInstance().getHardwareList()
        // 显示开屏广告（页面已打开时不再启动）
        if (!pageOpened) {
            // This call either starts the ad or completes the ad gate at once, which is what lets
            // the page open.
            tryShowSplashAd()
        }
    }

    /**
     * 每个 gate 完成时调用此方法。
     * 当两个 gate 都完成时，打开对应页面。
     * 如果页面已打开则直接返回。
     */
    private fun checkAndOpenPage(): Boolean {
        log.i("checkAndOpenPage")
        // Returns true when a page has already been opened or is opened now, and false while
        // either gate is still pending.
        if (pageOpened) return true

        if (adGate.isCompleted && micoGate.isCompleted) {
            PerfTracker.markStage("t_all_gates_passed")
            handleOpenPage()
            return true
        }
        return false
    }

    /**
     * 标记广告 gate 完成，并尝试打开页面。
     */
    private fun openPageWithHiddenAd() {
        log.i("checkAndOpenPageWithHiddenAd")
        PerfTracker.markStage("t_gate_ad")
        // Completing an already completed gate is harmless, so the many fallback paths may all
        // call this method.
        adGate.complete(Unit)
        checkAndOpenPage()
    }
}
