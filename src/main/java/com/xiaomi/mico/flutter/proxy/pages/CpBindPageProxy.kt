/*
 * Drives a Flutter account-binding page for one content provider, chosen by the cpCode argument;
 * only the cpQqId, cpNeId and cpKgId ids lead to any work beyond logging. Button taps arrive
 * through onDataEvent and either start the matching native login or authorization, or pop the page
 * on skip. Successful results come back through the auth callback, the KG listener or an EventBus
 * subscriber, and each of these funnels into jumpAfterBind. jumpAfterBind either opens a guide
 * page or continues to jumpAfterGuide, which tells Flutter the new bind status and picks the next
 * page. The mutable fields authInProgress, bindType and pendingBindRunnable carry state between
 * the click, the callbacks and the bind event.
 */
package com.xiaomi.mico.flutter.proxy.pages

import com.xiaomi.mico.api.music.model.CpBindGuide
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.experiment.SceneCode
import com.xiaomi.mico.api.music.IQQMusicBindService
import com.xiaomi.mico.api.music.KGMusicAuthListener
import com.xiaomi.mico.api.music.MusicProgram
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flutter.channel.FlutterChannelHub
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.utils.observeOnce
import account2.CpAccountIds
import account2.MicoServices
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import app.res2.StringResources
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CpBindPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>
) : BasePageProxy(context, channelName, arguments), IQQMusicBindService.AuthCallback, KGMusicAuthListener {

    /**
     * Read lazily from the page arguments on first access. A missing or non-string cpCode falls
     * back to cpQqId, so a malformed page behaves as the cpQqId variant.
     */
    private val cpCode: String by lazy { readCpCode(arguments) }
    private val needGetRights: Boolean by lazy { readNeedGetRights(arguments) }
    private val channelSource: String? by lazy { readChannelSource(arguments) }
    private val needJumpInfoPage: Boolean by lazy { readNeedJumpInfoPage(arguments) }
    private val fromSource: String? by lazy { readFromSource(arguments) }
    /**
     * jumpAllowed defaults to true, while needGetRights and needJumpInfoPage default to false.
     */
    private val jumpAllowed: Boolean by lazy { readJumpAllowed(arguments) }

    /**
     * Guards the startQQMusicAuth path against repeated taps. It is set before the install check
     * and cleared when the app is missing, when bindType is unknown, and in both onAuthFail and
     * onAuthSuccess.
     */
    private var authInProgress = false

    /**
     * Handshake between onBindSuccessEvent and jumpAfterGuide: whichever runs first leaves a
     * non-null value here, so the second knows the first has happened. If the bind event comes
     * first, it stores an empty marker; jumpAfterGuide then sees non-null, installs the
     * half-screen runnable and runs it at once. If the guide comes first, it installs the runnable
     * and the later bind event runs it.
     */
    private var pendingBindRunnable: Runnable? = null

    /**
     * Holds the last bindType received from Flutter, which is echoed back as lastBind once a bind
     * succeeds.
     */
    private var bindType = ""

    fun canGoBack(): Boolean = true

    /**
     * Releases the bind service only for cpQqId, pairing with the callback registered in
     * onPagePush.
     */
    override fun onPagePop() {
        super.onPagePop()
        if (cpCode == CpAccountIds.INSTANCE.cpQqId) {
            MicoServices.qqMusicBindService?.release()
        }
    }

    /**
     * Registers this proxy as the auth callback or KG listener for its provider and records a
     * dialog-show stat. Each provider has its own stat id and name, which the click handlers
     * reuse.
     */
    override fun onPagePush() {
        super.onPagePush()
        if (cpCode == CpAccountIds.INSTANCE.cpQqId) {
            MicoServices.qqMusicBindService?.setAuthCallback(this)
            MicoServices.statsManager.trackDialogShow(
                "2.1",
                "绑定QQ音乐",
                "qq_bind_popup",
                fromSource
            )
        } else if (cpCode == CpAccountIds.INSTANCE.cpNeId) {
            MicoServices.statsManager.trackDialogShow(
                "2.2",
                "绑定网易云音乐",
                "netease_bind_popup",
                fromSource
            )
        } else if (cpCode == CpAccountIds.INSTANCE.cpKgId) {
            MicoServices.kgLoginManager.init(this)
            MicoServices.statsManager.trackDialogShow(
                "2.3",
                "绑定酷狗音乐",
                "kugou_bind_popup",
                fromSource
            )
        } else {
            LogChannels.flutterPageLogger.info("unknow cpCode: $cpCode")
        }
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        // Missing fields become empty strings. bindType is stored before dispatch so later success
        // callbacks can report it, and unknown cpCode values are ignored.
        val bindType: String = (args["bindType"] as? String).orEmpty()
        val btnName: String = (args["btnName"] as? String).orEmpty()
        this.bindType = bindType
        if (cpCode == CpAccountIds.INSTANCE.cpQqId) {
            onQqBindPopupClick(bindType, btnName)
        } else if (cpCode == CpAccountIds.INSTANCE.cpNeId) {
            onNeteaseBindPopupClick(bindType, btnName)
        } else if (cpCode == CpAccountIds.INSTANCE.cpKgId) {
            onKugouBindPopupClick(bindType, btnName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to neMusicOauth, whatever the cpCode.
        MicoServices.neMusicOauth.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAccountFetched() {
    }

    private fun onQqBindPopupClick(bindType: String, btnName: String) {
        // Any btnName other than skip counts as a bind attempt keyed by bindType. The click stat
        // is sent only after the branch completes, so the early returns (repeat tap, app not
        // installed, unknown bindType) record no click.
        when (btnName) {
            "skip" -> {
                MicoServices.statsManager.trackDialogClick(
                    "2.1",
                    "绑定QQ音乐",
                    "qq_bind_popup",
                    fromSource,
                    "skip"
                )
                sendPopEvent()
            }

            else -> {
                var payAppName = ""
                // startQQAuth and startWeChatAuth run only when context is an Activity. With any
                // other context nothing starts, but the click stat is still recorded.
                when (bindType) {
                    "QQ绑定" -> {
                        payAppName = "bind_qq"
                        (context as? Activity)?.let { activity ->
                            MicoServices.qqMusicBindService?.startQQAuth(activity)
                        }
                    }

                    "微信绑定" -> {
                        payAppName = "bind_wechat"
                        (context as? Activity)?.let { activity ->
                            MicoServices.qqMusicBindService?.startWeChatAuth(activity)
                        }
                    }

                    "QQ音乐绑定" -> {
                        if (authInProgress) {
                            return
                        }
                        authInProgress = true
                        payAppName = "bind_qqmusic"
                        // When the app is missing, the install dialog is shown and the guard is
                        // cleared so a later tap can retry.
                        if (!MicoServices.cpAccountBridge.isAppInstalled(MusicProgram.QQ_MUSIC)) {
                            showInstallDialog("qqmusic")
                            authInProgress = false
                            return
                        }
                        (context as? Activity)?.let { activity ->
                            MicoServices.qqMusicBindService?.startQQMusicAuth(activity)
                        }
                    }

                    else -> {
                        authInProgress = false
                        return
                    }
                }
                MicoServices.statsManager.trackDialogClick(
                    "2.1",
                    "绑定QQ音乐",
                    "qq_bind_popup",
                    fromSource,
                    payAppName
                )
            }
        }
    }

    private fun onNeteaseBindPopupClick(bindType: String, btnName: String) {
        // The app-login branch checks installation before recording the click, and the phone
        // branch needs an Activity context. An unrecognised bindType still records a click with an
        // empty payAppName.
        when (btnName) {
            "skip" -> {
                MicoServices.statsManager.trackDialogClick(
                    "2.2",
                    "绑定网易云音乐",
                    "netease_bind_popup",
                    fromSource,
                    "skip"
                )
                sendPopEvent()
            }

            else -> {
                var payAppName = ""
                when (bindType) {
                    "网易云音乐登录" -> {
                        payAppName = "bind_wangyiyun"
                        if (!MicoServices.cpAccountBridge.isAppInstalled(MusicProgram.NE)) {
                            showInstallDialog("wy")
                            return
                        }
                        // Hands off to the installed app. Success is handled in onNEAuthEvent when
                        // an enabled cpNeId event arrives.
                        MicoServices.cpAccountBridge.jumpThirdPackage(context, MusicProgram.NE)
                    }

                    "手机号登录" -> {
                        payAppName = "bind_phone"
                        (context as? Activity)?.let { activity ->
                            MicoServices.neMusicOauth.showOauthView(activity)
                        }
                    }

                    else -> {
                    }
                }
                MicoServices.statsManager.trackDialogClick(
                    "2.2",
                    "绑定网易云音乐",
                    "netease_bind_popup",
                    fromSource,
                    payAppName
                )
            }
        }
    }

    private fun onKugouBindPopupClick(bindType: String, btnName: String) {
        // Follows the same pattern for cpKgId. The app branch needs the app installed and the
        // other branch needs isWeChatInstalled to return true; otherwise the user is notified and
        // no click is recorded.
        when (btnName) {
            "skip" -> {
                MicoServices.statsManager.trackDialogClick(
                    "2.3",
                    "绑定酷狗音乐",
                    "kugou_bind_popup",
                    fromSource,
                    "skip"
                )
                sendPopEvent()
            }

            else -> {
                var payAppName = ""
                when (bindType) {
                    "Kg酷狗音乐绑定" -> {
                        payAppName = "bind_kugou"
                        if (!MicoServices.cpAccountBridge.isAppInstalled(MusicProgram.KG)) {
                            showInstallDialog("kg")
                            return
                        }
                        MicoServices.kgLoginManager.login()
                    }

                    "Kg微信绑定" -> {
                        payAppName = "bind_wechat"
                        if (!MicoServices.commonBridge.isWeChatInstalled(context)) {
                            ToastUtil.showToastResId(StringResources.error_weixin_not_installed)
                            return
                        }
                        // loginByWx receives this proxy's lifecycleScope, so the login runs in the
                        // scope of the proxy as lifecycle owner.
                        MicoServices.kgLoginManager.loginByWx(lifecycleScope)
                    }

                    else -> {
                    }
                }
                MicoServices.statsManager.trackDialogClick(
                    "2.3",
                    "绑定酷狗音乐",
                    "kugou_bind_popup",
                    fromSource,
                    payAppName
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindSuccessEvent(event: GroupRefresh.BindEvent) {
        // If jumpAfterGuide has not yet installed a runnable, only an empty marker is stored;
        // otherwise the stored runnable runs now.
        if (pendingBindRunnable == null) {
            // Marks that the bind event arrived before the guide was finished
            pendingBindRunnable = Runnable {
            }
        } else {
            pendingBindRunnable?.run()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNEAuthEvent(event: MusicEvent.RecommendStateEvent) {
        // Only enabled events for cpNeId count. They report the last bindType and continue the
        // post-bind flow, the same as onAuthSuccess.
        if (event.label == CpAccountIds.INSTANCE.cpNeId && event.enabled) {
            sendDataEvent(
                kotlin.collections.mapOf(
                    "lastBind" to bindType
                )
            )
            jumpAfterBind()
        }
    }

    override fun onPageShow() {
        super.onPageShow()
        if (cpCode == CpAccountIds.INSTANCE.cpQqId) {
            MicoServices.qqMusicBindService?.onResume()
        }
    }

    override fun onAuthStart() {
    }

    override fun onAuthFail(code: Int, message: String?) {
        LogChannels.flutterPageLogger.info("onQQMusicAuthFail")
        // Clears the guard so the user can retry. Codes 1, 10008 or 10010, 10009, and all others
        // each map to a different string resource.
        authInProgress = false
        when (code) {
            1 -> {
                ToastUtil.showToastResIdSafe(StringResources.qq_music_account_bind_fail_error)
            }
            10008, 10010 -> {
                ToastUtil.showToastResIdSafe(StringResources.qq_music_account_bind_fail_error2)
            }
            10009 -> {
                ToastUtil.showToastResIdSafe(StringResources.qq_music_account_bind_fail_error3)
            }
            else -> {
                ToastUtil.showToastResIdSafe(StringResources.qq_music_account_bind_fail)
            }
        }
    }

    /**
     * Takes the same success path as onNEAuthEvent and onKGMusicAuthSuccess: report lastBind to
     * Flutter, then continue.
     */
    override fun onAuthSuccess() {
        LogChannels.flutterPageLogger.info("onQQMusicAuthSuccess")
        authInProgress = false
        sendDataEvent(
            kotlin.collections.mapOf(
                "lastBind" to bindType
            )
        )
        jumpAfterBind()
    }

    private fun jumpAfterBind() {
        LogChannels.flutterPageLogger.info("jumpAfterBind cpCode $cpCode")
        // For cpQqId and cpNeId, the current cp name is observed once with the proxy as lifecycle
        // owner. A CpBindGuide whose bindGuide is "1" opens the bind block page; any other value,
        // including a result that is not a CpBindGuide, goes to jumpAfterGuide.
        if (cpCode == CpAccountIds.INSTANCE.cpQqId || cpCode == CpAccountIds.INSTANCE.cpNeId) {
            MicoServices.cacheManager.getCurrentCpName(cpCode)
                .observeOnce(this) { guide ->
                    if ((guide as? CpBindGuide)?.bindGuide == "1") {
                        PageRouter.openBindBlockPage(
                            cpCode,
                            fromSource,
                            needGetRights,
                            needJumpInfoPage,
                            channelSource,
                            jumpAllowed,
                            true
                        )
                    } else {
                        jumpAfterGuide()
                    }
                }
        } else if (cpCode == CpAccountIds.INSTANCE.cpKgId) {
            // cpKgId skips the guide check and jumpAfterGuide entirely, so no bind status is sent
            // on the native channel for it. Both of its pages open through runWhenShown.
            if (needJumpInfoPage) {
                runWhenShown {
                    // Pops this page before opening the account info screen.
                    sendPopEvent()
                    MicoServices.openKgAccountInfo(
                        context,
                        channelSource,
                        true,
                        true
                    )
                }
            } else {
                runWhenShown {
                    PageRouter.openBindSuccessPage(
                        cpCode,
                        fromSource,
                        channelSource,
                        jumpAllowed,
                        true
                    )
                }
            }
        }
    }

    private fun jumpAfterGuide() {
        LogChannels.flutterPageLogger.info("jumpAfterGuide cpCode $cpCode, arguments $arguments")
        // Every call first tells Flutter the bind status is "1", before any navigation choice is
        // made.
        FlutterChannelHub.BindStatusFromNativeChannel.invokeMethod(
            "get_bind_status",
            kotlin.collections.mapOf("bindStatus" to "1")
        )
        // With jumpAllowed false, every provider goes straight to the bind success page.
        if (!jumpAllowed) {
            PageRouter.openBindSuccessPage(cpCode, fromSource, channelSource, jumpAllowed, true)
        } else when {
            cpCode == CpAccountIds.INSTANCE.cpQqId -> {
                // needResumePrice is true only when the experiment config is non-zero and
                // needGetRights is false. For example, config 2 with needGetRights false and no
                // channelSource defers a one_product half-screen page, while config 0 opens the
                // bind success page.
                val vipHalfScreenSceneType =
                    MicoServices.experimentConfigManager.getConfig(SceneCode.BIND_SUCCESSFUL)
                val needResumePrice = if (vipHalfScreenSceneType != 0) {
                    !needGetRights
                } else {
                    false
                }
                if (needResumePrice && channelSource.isNullOrEmpty()) {
                    // Runs now if the bind event already arrived, otherwise when it arrives
                    val hasPendingBind = pendingBindRunnable != null
                    // Replaces any earlier marker with the real action. hasPendingBind is read
                    // first, so a bind event that already arrived triggers the action immediately.
                    pendingBindRunnable = Runnable {
                        openBindSuccessSchema(vipHalfScreenSceneType)
                    }
                    if (hasPendingBind) {
                        pendingBindRunnable?.run()
                    }
                } else {
                    PageRouter.openBindSuccessPage(
                        cpCode,
                        fromSource,
                        channelSource,
                        jumpAllowed,
                        true
                    )
                }
            }

            cpCode == CpAccountIds.INSTANCE.cpNeId -> {
                // With needJumpInfoPage set, the page pops itself and opens the account info
                // screen once shown; otherwise the bind success page opens at once.
                if (needJumpInfoPage) {
                    runWhenShown {
                        sendPopEvent()
                        MicoServices.openNeAccountInfo(
                            context,
                            channelSource,
                            true,
                            true
                        )
                    }
                } else {
                    PageRouter.openBindSuccessPage(
                        cpCode,
                        fromSource,
                        channelSource,
                        jumpAllowed,
                        true
                    )
                }
            }

            else -> {

            }
        }
    }

    private fun openBindSuccessSchema(vipHalfScreenSceneType: Int) {
        // Only a value of 1 selects more_product; every other non-zero value reaching here from
        // jumpAfterGuide selects one_product.
        val schema = PageRouter.halfScreenPriceUrl(
            "bindingSuccessful",
            CpAccountIds.INSTANCE.cpQqId,
            if (vipHalfScreenSceneType == 1) "more_product" else "one_product",
            "bind_account_qq",
            fromFlutter = true
        )
        MicoServices
            .schemaService
            .handleSchema(context, schema)
    }

    override fun onKGMusicAuthSuccess() {
        LogChannels.flutterPageLogger.info("onKGMusicAuthSuccess")
        sendDataEvent(
            kotlin.collections.mapOf(
                "lastBind" to bindType
            )
        )
        jumpAfterBind()
    }

    /**
     * Only logs. Unlike onAuthFail, no toast is shown and no state is reset.
     */
    override fun onKGMusicAuthFail(bindMethod: String, code: Int, message: String) {
        LogChannels.flutterPageLogger.info("onKGMusicAuthFail $bindMethod $code $message")
    }

    private fun readCpCode(
        parames: Map<String, Any?>
    ): String {
        // Logs an error and falls back to cpQqId when cpCode is missing or not a String.
        return (parames["cpCode"] as? String) ?: run {
            LogChannels.flutterPageLogger.error("cpCode is null, $parames")
            CpAccountIds.INSTANCE.cpQqId
        }
    }

    private fun readChannelSource(parames: Map<String, Any?>): String? {
        return parames["channel_source"] as? String
    }

    private fun readNeedGetRights(parames: Map<String, Any?>): Boolean {
        return parames["needGetRights"] as? Boolean ?: false
    }

    private fun readNeedJumpInfoPage(parames: Map<String, Any?>): Boolean {
        return parames["needJumpInfoPage"] as? Boolean ?: false
    }

    private fun readFromSource(parames: Map<String, Any?>): String? {
        return parames["from_source"] as? String
    }

    private fun readJumpAllowed(parames: Map<String, Any?>): Boolean {
        // Defaults to true when the key is absent or not a Boolean, so jumps are allowed unless
        // the page forbids them.
        return parames["jumpAllowed"] as? Boolean ?: true
    }

    private fun showInstallDialog(payAppName: String) {
        // Sends a short app key for the Flutter install dialog, not the stat value used by the
        // click handlers, and passes no result callback.
        FlutterChannelHub.InstallDialogNotifyChannel.invokeMethod(
            "install_dialog",
            kotlin.collections.mapOf("payAppName" to payAppName),
            null
        )
    }
}
