/*
 * Runs the home screen's startup and lifecycle work from one process-wide singleton.
 * initOnHomeCreate wires push, device, payment, voice-call and dialog subsystems, subscribes to
 * token, profile and bind-info streams on the main thread, and queues dialogs in DialogManager by
 * priority. The resume, pause, focus, activity-result and destroy callbacks are forwarded here
 * afterwards. The instance registers with EventBus on create and unregisters on destroy; in
 * between, its @Subscribe methods react to device, account, music and update events and reach the
 * activity only through activityRef. Delayed main-thread work for music-tab exposure, focus
 * reporting and the CN-area check is kept in fields so onHomeDestroy can cancel it.
 */
package app.home

import app.account.AccountProviderImpl2
import app.account.LoginProviderImpl
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.voip.CallManager
import com.elrerel.sdk.payment.Payment
import com.tencent.bugly.crashreport.CrashReport
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.CustomDns
import com.xiaomi.mico.api.IHomeInitService
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.UserCredentialsManager
import com.xiaomi.mico.api.model.QQMusicBindInfo
import com.xiaomi.mico.api.model.event.DeviceUpgradeStateEvent
import com.xiaomi.mico.api.model.event.FeedbackReplyStateEvent
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls
import com.xiaomi.mico.collect.guide.DeviceCardGuide
import com.xiaomi.mico.collect.guide.MineHomeGuide
import com.xiaomi.mico.collect.guide.MinePageGuide
import com.xiaomi.mico.common.application.AreaCode
import com.xiaomi.mico.common.application.HardwareManager
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.ActivityStackManager
import com.xiaomi.mico.common.util.GuideQueue
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.common.util.PrivacyAgreementUtils
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.util.UserProfileLoader
import com.xiaomi.mico.common.widget.DeviceFoundHelper
import com.xiaomi.mico.common.widget.dialog.PrivacyDialogHelper
import com.xiaomi.mico.dialog.ChangeSourcePopupHelper
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.flutter.channel.FlutterChannelManager
import com.xiaomi.mico.home.ui.HomeActivity
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.main.menu.KuGouMusicMenuItem
import com.xiaomi.mico.module.update.UpdateAssistantActivity
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.cache.MusicCache
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.setting.stereo.StereoChannelSettingActivity
import com.xiaomi.mico.setting.stereo.StereoMainActivity
import com.xiaomi.mico.speech.view.Speech4k03Activity
import com.xiaomi.mico.speech.view.SpeechActivity
import com.xiaomi.mico.tool.embedded.activity.CampaignWebActivity
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager
import com.xiaomi.mico.tool.embedded.voip.CallingActivityV3
import com.xiaomi.mico.tool.embedded.voip.VOIPActivityV2
import com.xiaomi.mico.tool.embedded.voip.VideoChatViewActivity
import com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.mico.utils.ThreadPoolUtils
import com.xiaomi.mimc.MimcVoipModel
import com.xiaomi.smarthome.core.SmartBleSDK
import app.diagnostics.LogChannels
import app.dialog.DialogHelper
import app.dialog.PrivacyAuthDialog
import app.dialog.SurroundSoundGuide
import eventbus.GlobalEventBus
import logging.Logger3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.push3.PushManager
import app.music.QQMusicBindManager
import reminder.StereoReminder
import mico.schema.SchemaRouter
import app.detail.LogoutHelper
import app.stats2.StatsReporter
import rx.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 首页初始化服务实现类
 */
class HomeInitService private constructor() : IHomeInitService {

    companion object {
        /**
         * Volatile so a thread that reads a non-null value on the unlocked fast path also sees a
         * fully constructed instance.
         */
        @Volatile
        private var sInstance: HomeInitService? = null

        @JvmStatic
        fun getInstance(): HomeInitService {
            val current = sInstance
            if (current != null) return current
            return synchronized(this) {
                val again = sInstance
                again ?: HomeInitService().also { sInstance = it }
            }
        }

        /**
         * These casts are unchecked, so a stream that emits a value of another type throws
         * ClassCastException here rather than at subscription.
         */
        private val TOKEN_CONSUMER: (Any?) -> Unit = { consumeString(it as String) }
        private val USER_INFO_CONSUMER: (Any?) -> Unit = { consumeUserInfo(it as UserProfileLoader.UserProfile) }

        private fun consumeString(token: String) {}
        private fun consumeUserInfo(profile: UserProfileLoader.UserProfile) {}
        private fun runOauthCheck(activity: Activity) {
            XimalayaAuthManager.getInstance().checkXimalayaAuth(activity)
        }
        private fun logThrowable(t: Throwable) { Logger3.error(t) }
        private fun logTokenError(t: Throwable) { Logger3.error(t) }
        private fun logUserInfoError(t: Throwable) { Logger3.error(t) }

        /**
         * Reads the current device id at click time, not when the confirm dialog was built, so it
         * follows any device switch in between.
         */
        private fun openStereoMain(activity: Activity) {
            val intent = Intent(activity, StereoMainActivity::class.java)
            intent.putExtra("deviceId", MicoManager.getInstance().getCurrentMicoID())
            activity.startActivity(intent)
        }

        private fun showRingingPopup(activity: Activity, event: Long?) {
            DialogManager.showPendingIfReady(activity)
        }

        private fun showDeviceFound(activity: Activity, it: Activity) {
            DeviceFoundHelper.showDialog(activity as MiuixBaseActivity)
        }

        private fun invokeCallback(callback: (Any?) -> Unit, value: Any?) {
            callback.invoke(value)
        }

        private fun invokeUserInfoCallback(callback: (Any?) -> Unit, value: Any?) {
            callback.invoke(value)
        }

        private fun invokeQqMusicCallback(callback: (Any?) -> Unit, value: Any?) {
            callback.invoke(value)
        }
    }

    /**
     * Weak so the singleton, which outlives each home activity, never keeps one alive. It is set
     * in initOnHomeCreate and onHomeResume and cleared in onHomeDestroy, and every event handler
     * that needs it returns early when it is null or collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Nothing in this class sets this back to true, and the instance lives as long as the process,
     * so the first-focus block runs at most once per process.
     */
    private var firstFocus = true

    /**
     * Kept separate from callbackHandler because onHomeDestroy clears this one wholesale with
     * removeCallbacksAndMessages(null), while on callbackHandler it removes only the tracked music
     * task.
     */
    private val focusHandler = Handler(Looper.getMainLooper())
    
    private val callbackHandler = Handler(Looper.getMainLooper())
    private var popupQueue: GuideQueue? = null
    private var privacyCheckTask: Runnable? = null
    /**
     * Set by onHomePause and consumed by the next onHomeResume, so the music-tab exposure is
     * retried only after another screen has covered the home activity.
     */
    private var shouldRetryMusicExpose = false

    private var musicExposeTask: Runnable? = null
    /**
     * Shared counter for waitForGuideViews polling. It is reset to 0 when a guide is enqueued,
     * when views are found, when polling gives up and on destroy, so each polling round starts
     * fresh.
     */
    private var layoutRetryCount = 0

    /**
     * Matches on the runtime class name, so any class whose name contains this text counts,
     * including subclasses that keep it in their name.
     */
    private fun isFlutterHostActivity(activity: Activity): Boolean {
        return activity.javaClass.name.contains("FlutterHostActivity")
    }

    override fun onHomeResume(activity: Activity) {
        LogChannels.deviceLogger.info("HomeInitService onHomeResume")
        activityRef = WeakReference(activity)
        // Re-runs the delayed music-tab exposure that was pending when another activity came on
        // top; clearing the flag first makes each pause trigger at most one retry.
        if (shouldRetryMusicExpose) {
            shouldRetryMusicExpose = false
            scheduleMusicTabExpose(activity)
        }
        DialogManager.notifyDialogChanged()
        popupQueue?.resume()
        StatsReporter.clearTrackState()
        HardwareManager.getInstance().getHardwareList()
        // Any push message that arrived while home was in the background is handled once home is
        // visible again.
        if (PushManager.getInstance().getPendingMessage() != null) {
            PushManager.getInstance().processPendingMessage(activity)
        }
        MicoApplication.globalApplication.inBackground = false
    }

    override fun onHomePause(activity: Activity) {
        val top = ActivityStackManager.getInstance().peekActivity()
        // Example: when a settings screen is pushed over home, top is that screen, so the flag
        // becomes true. When home is paused with itself or a Flutter host on top, or with an empty
        // stack, it stays false.
        shouldRetryMusicExpose = top != null && top != activity && !isFlutterHostActivity(top)
    }

    override fun onHomeDestroy(activity: Activity) {
        LogChannels.deviceLogger.info("HomeInitService onHomeDestroy")
        // The check keeps unregister from throwing when initOnHomeCreate never registered this
        // instance or destroy runs twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            LogChannels.deviceLogger.info("HomeInitService EventBus unregistered")
        }
        // Cancels tasks before the references are dropped, so nothing posted earlier runs against
        // a destroyed activity. A second destroy finds nulls and does nothing.
        privacyCheckTask?.let { ThreadPoolUtils.removeFromMain(it) }
        privacyCheckTask = null
        musicExposeTask?.let { callbackHandler.removeCallbacks(it) }
        musicExposeTask = null
        shouldRetryMusicExpose = false
        focusHandler.removeCallbacksAndMessages(null)
        layoutRetryCount = 0
        activityRef = null
        popupQueue = null
        // Clears the DialogManager callbacks whose lambdas capture the old activity, so later
        // dialog events cannot call back into it.
        DialogManager.setFavGuideCallback(null)
        DialogManager.registerHomeCallback(null)
        DialogManager.onHomePageDestroyed()
        DeviceFoundHelper.dismissDialogSafely()
    }

    override fun onHomeWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        // Acts only on the first focus gain. The focus time is reported 3000 ms later, giving the
        // content time to settle.
        if (hasFocus && firstFocus) {
            firstFocus = false
            LogChannels.deviceLogger.info("HomeInitService first window focus, waiting for content ready")
            focusHandler.postDelayed({ reportHomeFocus() }, 3000L)
            AppConfigMgr.scheduleFirstScreenFallback()
            // Marks the home dialog slot ready once and posts a timestamp to
            // dialogChangedLiveData. Its observer registered in initOnHomeCreate then calls
            // showRingingPopup, which asks DialogManager to show any pending dialog.
            if (!DialogManager.isHomeDialogReady()) {
                DialogManager.setHomeDialogReady(true)
                DialogManager.dialogChangedLiveData.setValue(System.currentTimeMillis())
            }
        }
    }

    private fun reportHomeFocus() {
        PerfTracker.finish("home_focus")
    }

    override fun onHomeFeedFirstScreenRendered() {
        AppConfigMgr.onFirstScreenSettled("feed_rendered")
    }

    override fun onHomeActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        LogChannels.deviceLogger.info("HomeInitService onHomeActivityResult requestCode=$requestCode resultCode=$resultCode")
        XimalayaAuthManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun processHomeIntent(activity: Activity, scheduleMusicTabExpose: Boolean) {
        // Returns with no effect when the activity has no intent. A null action becomes "" so the
        // when below matches no branch.
        val intent = activity.intent ?: return
        var action = intent.action
        if (action == null) {
            action = ""
        }
        LogChannels.deviceLogger.info("HomeInitService processHomeIntent: action=$action scheduleMusicTabExpose=$scheduleMusicTabExpose")
        when (action) {
            "mico.action.PROCESS_SCHEMA" -> {
                val stringExtra = intent.getStringExtra("key_schema_url")
                // An empty or missing schema URL is ignored rather than routed.
                if (stringExtra != null && stringExtra.isNotEmpty()) {
                    SchemaRouter.handleSchema(activity, stringExtra)
                }
            }
            "mico.action.PROCESS_SPEECH" -> {
                // Reuses the incoming intent, extras included, and only redirects its target
                // class.
                intent.setClass(activity, SpeechActivity::class.java)
                // setFlags replaces any flags the incoming intent carried.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }
            "mico.action.PROCESS_SPEECH4K03" -> {
                intent.setClass(activity, Speech4k03Activity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }
            "mico.action.PROCESS_PUSH" -> {
                if (PushManager.getInstance().getPendingMessage() == null) {
                    PushManager.getInstance().processPendingMessage(activity)
                }
            }
        }
        // Independent of the action, so a provisioning intent can also carry any of the actions
        // above and both paths run.
        if (intent.getBooleanExtra("from_provisioning", false)) {
            LogChannels.deviceLogger.info("HomeInitService: open user guide after provisioning")
            MicoFactory.getFlutterManager().gotoUserGuide(activity)
            UpdateAssistantActivity.launchWithForce(activity, false)
        }
        if (scheduleMusicTabExpose) {
            scheduleMusicTabExpose(activity)
        }
        // Clears the action so a later call on the same intent falls through every branch and does
        // not route or launch again.
        intent.setAction("")
    }

    /**
     * Example timeline: the first check runs after 300 ms with retryLeft 5. Each time home is not
     * on top of the stack, it reschedules after 200 ms with one fewer retry, so at most six checks
     * run, the last at 1300 ms. A check with retryLeft 0 that still fails simply stops.
     */
    private fun scheduleMusicTabExpose(activity: Activity, delayMs: Long = 300L, retryLeft: Int = 5) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The smart cast relies on this check; only a home activity showing its music tab is
        // eligible.
        if (activity !is HomeActivity || !activity.isMusicTabSelected()) {
            return
        }
        // Cancels any earlier pending exposure, so only one is ever queued on callbackHandler.
        musicExposeTask?.let { callbackHandler.removeCallbacks(it) }
        val runnable = Runnable {
            // Cleared at the start of the run, so onHomeDestroy and the next schedule do not try
            // to remove a task that has already run.
            musicExposeTask = null
            val currentActivity = activity
            if (currentActivity.isFinishing || currentActivity.isDestroyed) {
                return@Runnable
            }
            // The tab or activity state is checked again because it may have changed during the
            // delay.
            if (currentActivity !is HomeActivity || !currentActivity.isMusicTabSelected()) {
                return@Runnable
            }
            val topActivity = ActivityStackManager.getInstance().peekActivity()
            if (topActivity != currentActivity) {
                if (retryLeft > 0) {
                    LogChannels.deviceLogger.info("HomeInitService scheduleHomeMusicTabExpose: stack top=$topActivity, retryLeft=$retryLeft")
                    scheduleMusicTabExpose(activity, 200L, retryLeft - 1)
                }
            } else {
                LogChannels.deviceLogger.info("HomeInitService notifyHomeMusicTabExposed (scheduled)")
                FlutterChannelManager.tryExposeHomeMusicTab()
                DialogManager.notifyDialogChanged()
            }
        }
        musicExposeTask = runnable
        callbackHandler.postDelayed(runnable, delayMs)
    }

    override fun tryEnqueueFavHomeGuide(activity: Activity, iconProvider: () -> Any?, labelProvider: () -> Any?, itemViewProvider: () -> Any?, onGoToFav: () -> Unit, offsetX: Float, offsetY: Float, arrowOffset: Float, padding: Float, gravity: Int, radius: Float) {
        // Returns without queueing the guide when the current device is a K03.
        if (MicoFactory.getMicoManager().isCurrentMicoK03()) {
            return
        }
        if (MineHomeGuide.shouldShow(activity)) {
            Logger3.tag("DialogManager").warn("tryEnqueueFavHomeGuide: push FAV_HOME_GUIDE (priority=2)")
            // Queues the guide in DialogManager at priority 2, as the log line states. Nothing is
            // shown yet: DialogManager calls back into the callback below with the activity once
            // it is this entry's turn.
            DialogManager.pushDialog(2, "fav_home_guide", null, null)
            layoutRetryCount = 0
            // Density is read now and the dp arguments are scaled to pixels once. Example: offsetX
            // 4 at density 2.75 becomes 11 px.
            val density = activity.resources.displayMetrics.density
            val mainHandler = Handler(Looper.getMainLooper())
            DialogManager.setFavGuideCallback { currentActivity ->
                waitForGuideViews(
                    currentActivity,
                    iconProvider,
                    labelProvider,
                    itemViewProvider,
                    onGoToFav,
                    mainHandler,
                    offsetX * density,
                    offsetY * density,
                    arrowOffset * density,
                    padding * density,
                    gravity,
                    radius * density
                )
            }
        }
    }

    private fun waitForGuideViews(
        currentActivity: Activity,
        iconProvider: () -> Any?,
        labelProvider: () -> Any?,
        itemViewProvider: () -> Any?,
        onGoToFav: () -> Unit,
        mainHandler: Handler,
        offsetX: Float,
        offsetY: Float,
        arrowOffset: Float,
        padding: Float,
        gravity: Int,
        radius: Float
    ) {
        // Views come from providers each time, so every retry sees the current layout. The
        // post-increment compares 0 through 19, so after the 20th retry the next failed check
        // resets the counter and closes the dialog slot.
        val icon = iconProvider.invoke() as View?
        val label = labelProvider.invoke() as View?
        if (icon == null || icon.width <= 0 || label == null) {
            // Views not laid out yet: retry every 80 ms, at most 20 times
            if (layoutRetryCount++ < 20 &&
                !currentActivity.isDestroyed &&
                !currentActivity.isFinishing) {
                mainHandler.postDelayed({
                    waitForGuideViews(
                        currentActivity,
                        iconProvider,
                        labelProvider,
                        itemViewProvider,
                        onGoToFav,
                        mainHandler,
                        offsetX,
                        offsetY,
                        arrowOffset,
                        padding,
                        gravity,
                        radius
                    )
                }, 80L)
            } else {
                // Gives up by closing the queued dialog, so DialogManager can move on to the next
                // entry.
                layoutRetryCount = 0
                DialogManager.closeDialogAsync()
            }
        } else {
            layoutRetryCount = 0
            val iconLoc = IntArray(2)
            val labelLoc = IntArray(2)
            icon.getLocationOnScreen(iconLoc)
            label.getLocationOnScreen(labelLoc)
            // Distance between the label's and icon's bottom edges on screen, plus offsetY.
            // Example: an icon bottom of 100+40=140 and a label bottom of 150+30=180 with offsetY
            // 8 give 48.
            val verticalOffset = ((labelLoc[1] + label.height) - (iconLoc[1] + icon.height)) + offsetY
            val targetItem = itemViewProvider.invoke() as View?
            val itemLoc = IntArray(2)
            targetItem?.getLocationOnScreen(itemLoc)
            // Horizontal centre of the item view plus offsetX. Example: x 200 and width 100 give
            // 250 + offsetX. It stays null when the item is missing or not laid out, and itemLoc
            // stays zeros.
            val centerX: Float? = if (targetItem != null && targetItem.width > 0) {
                itemLoc[0] + targetItem.width / 2.0f + offsetX
            } else {
                null
            }
            // Bottom margin is the navigation bar's height resource plus the already scaled
            // padding.
            val resDimen = currentActivity.resources.getDimension(R.dimen.home_feed_navigation_height) + padding
            MineHomeGuide.show(
                currentActivity,
                icon,
                onGoToFav,
                { DialogManager.closeDialogAsync() },
                verticalOffset,
                centerX,
                resDimen,
                arrowOffset,
                gravity,
                radius
            )
        }
    }

    override fun initOnHomeCreate(activity: Activity) {
        LogChannels.deviceLogger.info("HomeInitService initOnHomeCreate start")
        activityRef = WeakReference(activity)
        // Guarded so a repeated create does not register the singleton twice. Sticky events, such
        // as InitDeviceSuccess, are delivered during this call if already posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            LogChannels.deviceLogger.info("HomeInitService EventBus registered")
        }
        // Runs first so the crash reporter has the user and device model before the subsystems
        // below can fail.
        setCrashUserInfo(activity)
        PushManager.getInstance().initPush(activity)
        PushManager.getInstance().registerPushInfo(activity)
        PushManager.getInstance().registerMimc(activity)
        SmartBleSDK.getInstance().init(activity)
        VelvavioCacheManager.init(activity)
        VelvavioCacheManager.loadHomeData(null, activity, MijiaEvent.Reason.HOME_ACTIVITY)
        VOIPActivityV2.initVoip(activity)
        Payment.setLoginProvider(LoginProviderImpl(activity))
        Payment.setAccountProvider(AccountProviderImpl2(activity))
        FlutterChannelManager.pushChannelParams()
        if (activity is MiuixBaseActivity) {
            // While the privacy agreement is pending, the device-found dialog is deferred to
            // DialogManager's home callback instead of competing with the privacy dialog queued
            // further down.
            if (PrivacyAgreementUtils.needsPrivacyAgreement()) {
                LogChannels.deviceLogger.info("defer DeviceFoundHelper: SDK privacy dialog pending")
                DialogManager.registerHomeCallback { showDeviceFound(activity, it) }
            } else {
                DeviceFoundHelper.showDialog(activity)
            }
        }
        showCallingIfRinging(activity)
        val tokenObservable = UserCredentialsManager.getInstance().getAuthTokenObservable()
        // Token and profile results are delivered on the main thread. Errors are only logged;
        // nothing retries them.
        val tokenObserveOn = tokenObservable.observeOn(AndroidSchedulers.mainThread())
        tokenObserveOn.subscribe({ invokeCallback(TOKEN_CONSUMER, it) }, { logTokenError(it) })
        
        val passportInfo = LoginManager.getInstance().getPassportInfo()
        // Falls back to an empty id when there is no passport info.
        val userId = passportInfo?.getUserId() ?: ""
        val userObs = UserProfileLoader.fetchUserProfile(userId)
        val userObsOn = userObs.observeOn(AndroidSchedulers.mainThread())
        userObsOn.subscribe({ invokeUserInfoCallback(USER_INFO_CONSUMER, it) }, { logUserInfoError(it as Throwable) })
        
        VoipContactsFragment.refreshVoipUserContacts()
        if (activity is ComponentActivity) {
            // The observer is tied to the activity's lifecycle, so it stops with that activity.
            // Each timestamp posted to dialogChangedLiveData triggers a pending-dialog check.
            DialogManager.dialogChangedLiveData.observe(activity) { showRingingPopup(activity, it) }
        }
        processHomeIntent(activity)
        // The surround-sound guide loads devices only while the preference flag is still false.
        if (!PreferenceUtils.getBoolean2(activity, "EVER_SHOW_DIALOG", false)) {
            val guide = SurroundSoundGuide(activity)
            guide.loadDevices()
        }
        LogChannels.deviceLogger.info("HomeInitService fire-and-forget checks start")
        if (PushManager.getInstance().getPendingMessage() == null) {
            DialogManager.pushDialog(0, "update_assistant_check", null, null)
            PushManager.getInstance().processPendingMessage(activity)
            LogChannels.deviceLogger.info("HomeInitService push pending processed")
        } else {
            LogChannels.deviceLogger.info("HomeInitService push pending skipped, has pushMessage")
        }
        // Bind info is observed only for the CN area code, and each emitted value is passed to the
        // bind manager together with this activity.
        if (ApiConstants.getAreaCode() == AreaCode.CN) {
            val bindInfoObservable = QQMusicBindManager.getInstance().getBindInfoObservable()
            val bindInfoObserveOn = bindInfoObservable.observeOn(AndroidSchedulers.mainThread())
            val qqMusicStateConsumer: (Any?) -> Unit = {
                QQMusicBindManager.getInstance().onBindStateChanged(activity, it as QQMusicBindInfo)
            }
            bindInfoObserveOn.subscribe({ invokeQqMusicCallback(qqMusicStateConsumer, it) }, { logThrowable(it as Throwable) })
        }
        loadKugouSwitch()
        loadOriginNameMap()
        // The replies to the user's feedback: an unread one marks the Me page's feedback row (onNeedUpgrade's reply branch).
        MicoFactory.getFeedbackManager().loadHasNewFeedbackReply(activity) { hasReply ->
            EventBus.getDefault().post(MicoEvent.UpdateAssistant(false).apply {
                forReply = true
                needReplyTrackPointState = hasReply
            })
        }
        // These checks are started and not awaited; their results arrive through their own
        // callbacks or dialogs.
        ChangeSourcePopupHelper.check(activity)
        StereoReminder.checkStereoReminder(activity)
        StereoReminder.checkBaiduToken(activity)
        CampaignWebActivity.requestCampaign(activity)
        val privacyDialogHelper = PrivacyDialogHelper(activity)
        privacyDialogHelper.loadPrivacyConfig()
        if (ApiConstants.isAreaCodeInCN()) {
            LogChannels.deviceLogger.info("HomeInitService CN-only checks start")
            // Kept in privacyCheckTask so onHomeDestroy can remove it if the activity goes within
            // the 1 second delay.
            val runnable = Runnable { runOauthCheck(activity) }
            privacyCheckTask = runnable
            ThreadPoolUtils.postToMainDelayed(runnable, TimeUnit.SECONDS.toMillis(1L))
            CustomDns.getInstance().statHttpDns()
            PrivacyDotUtil.checkPrivacyUpdates(activity)
            // Queues the privacy dialog at priority -1 with its four parameters. It is pushed only
            // in the CN branch.
            if (PrivacyAgreementUtils.needsPrivacyAgreement()) {
                DialogManager.pushDialog(
                    -1,
                    "sdk_privacy_dialog",
                    listOf("micoapp", activity.getString(R.string.path_privacy_policy), "2.11.1-sdk", BluetoothHelpUrls.getPrivacyPolicyUrl()),
                    null
                )
            }
        }
        StatsReporter.showPage("homepage_home", true)
        LogChannels.deviceLogger.info("HomeInitService initOnHomeCreate done")
    }

    override fun showDeviceCardGuide(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        onGoToDetail: () -> Unit
    ): View? {
        return DeviceCardGuide.show(host, activity, anchorView, onGoToDetail)
    }

    override fun isDeviceCardGuideShownPermanently(activity: Activity): Boolean {
        return DeviceCardGuide.isShown(activity)
    }

    override fun showFavPageGuide(host: ViewGroup, activity: Activity, anchorView: View): View? {
        return MinePageGuide.show(host, activity, anchorView) { }
    }

    private fun loadOriginNameMap() {
        ApiHelper.getOriginNameMap(MusicMapListener())
    }

    private fun loadKugouSwitch() {
        val listener = KugouSwitchListener()
        ApiHelper.loadConfig("kugou_music_switch", listener)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitDeviceSuccess(event: MicoEvent.InitDeviceSuccess) {
        // Returns while no home activity is attached. In that case the sticky event is not
        // removed, so it is delivered again when initOnHomeCreate registers.
        val activity = activityRef?.get() ?: return
        LogChannels.debugLogger.info("HomeInitService onInitDeviceSuccess")
        // Removing the sticky event stops a later registration from replaying it.
        EventBus.getDefault().removeStickyEvent(event)
        
        val hardware = event.hardware
        // The event's hardware string wins when present, compared case-insensitively with "K03".
        // Only when it is null does the current device's model decide.
        val isK03 = if (hardware != null) "K03".equals(hardware, ignoreCase = true) else MicoManager.getInstance().isCurrentMicoK03()
        
        if (isK03) {
            PrivacyAuthDialog.resetPrivacyAuth(activity)
            popupQueue = GuideQueue()
            val fragmentActivity = activity as? FragmentActivity
            val fm = fragmentActivity?.supportFragmentManager
            // When the fragment state is already saved, the queue is told so and can hold the
            // dialog until resume. onHomeResume calls popupQueue.resume() for that.
            val isStateSaved = fm?.isStateSaved ?: false
            // Each K03 device init replaces popupQueue with a new queue, dropping whatever the
            // previous one still held.
            popupQueue?.enqueue(isStateSaved) { showGuideDialog(activity) }
        }
    }

    private fun showGuideDialog(activity: Activity) {
        PrivacyAuthDialog(activity, 1).show(true)
    }

    @Subscribe
    fun onQQMusicVipOpened(event: MusicEvent.OpenQQMusicVipEvent) {
        Logger3.info("HomeInitService onQQMusicVipOpened, clear music cache")
        // Uses EventBus's default thread mode, so the cache is cleared on whichever thread posted
        // the event.
        MusicCache.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(event: MusicEvent.RecommendStateEvent) {
        if (event.label == "netEaseCloud" && event.enabled) {
            LogChannels.deviceLogger.info("HomeInitService onAuthEvent NE account bound, no menu to invalidate")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateStereoGroupFailed(event: StereoChannelSettingActivity.CreateStereoGroupEvent) {
        Logger3.info("HomeInitService onCreateStereoGroupFailed")
        // Uses the top of the activity stack, not activityRef, so the confirm dialog appears over
        // whatever screen is visible. Nothing is shown when that screen is finishing or gone.
        val activity = ActivityStackManager.getInstance().peekActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val onConfirm = Runnable { openStereoMain(activity) }
            DialogHelper.showConfirmDialog(activity, onConfirm, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountLogin(event: MicoEvent.AccountLogin) {
        val activity = activityRef?.get() ?: return
        // After login, the update check is queued at priority 0 and push info is registered again
        // for the new account.
        DialogManager.pushDialog(0, "update_assistant_check", null, null)
        PushManager.getInstance().registerPushInfo(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountException(event: MicoEvent.AccountException) {
        val activity = activityRef?.get() ?: return
        LogChannels.loginLogger.warn("HomeInitService receive AccountException, trigger logout")
        val success = LogoutHelper.logout2(activity)
        // The expiry toast appears only when logout2 reports success.
        if (success) {
            ToastUtil.showToastResId(R.string.login_expired)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedUpgrade(event: MicoEvent.UpdateAssistant) {
        // forUpdate is checked first: an event with both flags set updates only the upgrade state.
        // One with neither flag set changes nothing.
        if (event.forUpdate) {
            UserPreference.setNeepUpdateTrackPointState(event.needUpdateTrackPointState)
            GlobalEventBus.post(DeviceUpgradeStateEvent(event.needUpdateTrackPointState))
        } else if (event.forReply) {
            UserPreference.setReplyTrackPointState(event.needReplyTrackPointState)
            GlobalEventBus.post(FeedbackReplyStateEvent(event.needReplyTrackPointState))
        }
    }

    class MusicMapListener : ApiRequest.Listener<Map<String, String>> {
        override fun onSuccess(data: Map<String, String>?) {
            if (data != null) {
                // Merges into the shared map, replacing values for keys already present. A null
                // result leaves it as it was.
                MusicHelper.originNameMap.putAll(data)
            }
        }

        override fun onFailure(error: ApiError?) {
        }
    }

    class KugouSwitchListener : ApiRequest.Listener<String?> {
        override fun onSuccess(result: String?) {
            // Only the exact string "false" hides the menu item. Null, any other value or a
            // failure leaves the visibility as it was.
            if ("false" == result) {
                KuGouMusicMenuItem.kuGouVisible = false
            }
        }

        override fun onFailure(error: ApiError?) {
        }
    }

    private fun showCallingIfRinging(activity: Activity) {
        // Returns when there is no last ring event. Otherwise the video flag picks the video
        // screen or the voice calling screen, and the ring's target is passed as the device extra.
        val lastRingEvent = MimcVoipModel.getInstance().getLastRingEvent() ?: return
        val intent = if (!lastRingEvent.isVideoCall()) {
            Intent(activity, CallingActivityV3::class.java)
        } else {
            Intent(activity, VideoChatViewActivity::class.java)
        }
        intent.putExtra("key_calling", true)
        intent.putExtra("key_device", lastRingEvent.getTarget())
        activity.startActivity(intent)
        // The call is resumed after the calling screen has been started.
        CallManager.getInstance().resumeLastCall()
    }

    private fun setCrashUserInfo(activity: Activity) {
        val passportInfo = LoginManager.getInstance().getPassportInfo()
        // The crash user id is set only when logged in; the device model is always set.
        if (passportInfo != null) {
            CrashReport.setUserId(activity, passportInfo.getUserId())
        }
        CrashReport.setDeviceModel(activity, Build.MODEL)
    }
}
