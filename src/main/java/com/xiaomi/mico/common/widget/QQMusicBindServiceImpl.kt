/*
 * Drives QQ Music account authorization through QQMusicAuthDelegate and decides whether a bind
 * page should be shown. There are three entry points, for QQ Music, QQ and WeChat, and each checks
 * app availability first. startAuthFlow then binds the shared listener, sets auth type 0, 2 or 1
 * and starts the flow. The listener logs every event and forwards it to whichever AuthCallback was
 * set last, turning failure codes into messages. needShowBindPage checks the region and a switch,
 * then suspends on a one-shot Rx query of music source and bind info.
 */
package com.xiaomi.mico.common.widget

import com.xiaomi.mico.account.CpBindHelper
import com.xiaomi.mico.api.music.MusicProgram
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.music.IQQMusicBindService
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.bluetooth.UserGuideActivity
import com.xiaomi.mico.common.application.AccountProfile
import com.xiaomi.mico.common.application.AreaCode
import com.xiaomi.mico.common.util.ObjectUtils
import com.xiaomi.mico.common.util.ToastUtil
import app.diagnostics.LogChannels
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger3
import app.music.QQMusicBindManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * QQ 音乐绑定能力实现。
 *
 * 封装 QQ 音乐/QQ/微信授权流程。
 */
class QQMusicBindServiceImpl private constructor() : IQQMusicBindService {

    /**
     * Only one callback is held at a time: setting a new one replaces the old. Passing null, or
     * calling release, stops forwarding.
     */
    private var authCallback: IQQMusicBindService.AuthCallback? = null

    private val authListener = object : QQMusicAuthDelegate.AuthListener {
        override fun onAuthSuccess() {
            LogChannels.deviceLogger.log("onQQMusicAuthSuccess")
            // The delegate is released before the callback runs, and only on success; the failure
            // path leaves it bound.
            QQMusicAuthDelegate.getInstance().release()
            authCallback?.onAuthSuccess()
        }

        override fun onAuthFail(code: Int) {
            LogChannels.deviceLogger.log("onQQMusicAuthFail code=$code")
            // Codes 1 and 10009 each have their own message, 10008 and 10010 share the
            // parameter-error message, and every other code gets the generic failure text. The raw
            // code is forwarded together with the message.
            val error = when (code) {
                1 -> AppContext.requireApplication().getString(2131954779)
                10009 -> AppContext.requireApplication().getString(2131954781)
                10008, 10010 -> AppContext.requireApplication().getString(R.string.music_qq_auth_params_error)
                else -> AppContext.requireApplication().getString(R.string.auth_failed)
            }
            authCallback?.onAuthFail(code, error)
        }

        override fun onAccountFetched() {
            LogChannels.deviceLogger.log("onFetchedQQMusicAccount")
            authCallback?.onAccountFetched()
        }

        // This is not an interface override. It is called only from startQQMusicAuth, so the QQ
        // and WeChat flows never report a start.
        fun onAuthStart() {
            LogChannels.deviceLogger.log("onQQMusicAuthStart")
            authCallback?.onAuthStart()
        }
    }

    override fun setAuthCallback(callback: IQQMusicBindService.AuthCallback?) {
        authCallback = callback
    }

    override fun onResume() {
        QQMusicAuthDelegate.getInstance().onResume()
    }

    override fun release() {
        authCallback = null
        try {
            QQMusicAuthDelegate.getInstance().release()
        } catch (e: Exception) {
            // 忽略释放时的异常
        }
    }

    // ==================== 统一授权入口 ====================

    override fun startQQMusicAuth(activity: android.app.Activity?) {
        // A null activity does nothing.
        activity ?: return
        // If authorization is possible, the flow starts. If not but QQ Music is installed, the
        // user is told to install the SDK plugin. Otherwise ensureProgramInstalled is called for
        // QQ Music.
        if (QQMusicAuthDelegate.canAuthorize(activity)) {
            authListener.onAuthStart()
            startAuthFlow(activity, 0)
        } else if (ObjectUtils.isAppInstalled(activity, MusicProgram.QQ_MUSIC.packageName)) {
            ToastUtil.showToastWithContextText(
                activity, activity.getString(R.string.need_install_sdk_plugin_qqmusic)
            )
        } else {
            CpBindHelper.ensureProgramInstalled(activity, MusicProgram.QQ_MUSIC)
        }
    }

    override fun startQQAuth(activity: android.app.Activity) {
        if (!ObjectUtils.isAppInstalled(activity, QQMusicAuthDelegate.QQ_PACKAGE_NAME)) {
            ToastUtil.showToastResIdWithContext(activity, R.string.need_install_qq)
        } else {
            startAuthFlow(activity, 2)
        }
    }

    override fun startWeChatAuth(activity: android.app.Activity) {
        val wxapi = MicoApplication.obtainWxApiInstance()
        // Only a non-null API that reports WeChat as missing blocks the flow. A null API still
        // goes on to startAuthFlow.
        if (wxapi != null && !wxapi.isWXAppInstalled) {
            ToastUtil.showToastResIdWithContext(activity, R.string.need_install_wt)
        } else {
            startAuthFlow(activity, 1)
        }
    }

    private fun startAuthFlow(activity: android.app.Activity, authSource: Int) {
        // The listener is bound and the auth type is set before startAuth, so both are in place
        // when the flow begins.
        QQMusicAuthDelegate.getInstance().bind(activity, authListener)
        QQMusicAuthDelegate.getInstance().setAuthType(authSource)
        QQMusicAuthDelegate.getInstance().startAuth()
    }

    // ==================== 绑定判断 ====================

    override suspend fun needShowBindPage(): Boolean {
        // 仅 CN 区域需要绑定
        if (ApiConstants.getAreaCode() != AreaCode.CN) {
            LogChannels.deviceLogger.log("needShowBindPage: not CN, skip")
            return false
        }

        // 检查 qqBindPageShow 开关
        if (!UserGuideActivity.isQqBindRequired()) {
            LogChannels.deviceLogger.log("needShowBindPage: qqBindPageShow is false, skip")
            return false
        }

        // Reached only in the CN region with the switch on; every other case returns false without
        // any query.
        val needBind = fetchQQMusicBindStatus()
        LogChannels.deviceLogger.log("needShowBindPage: needBind=$needBind")
        return needBind
    }

    /**
     * Turns an Rx stream into one suspending result. The done flag, set by whichever path finishes
     * first, ensures the continuation resumes only once. takeUntil and take(1) end the stream
     * after that.
     */
    private suspend fun fetchQQMusicBindStatus(): Boolean = suspendCancellableCoroutine { cont ->
        var done = false
        val subscription = AccountProfile.getInstance().observeMusicSource()
            .takeUntil { done }
            .flatMap {
                // With the MI source the answer is true at once. The empty observable emits
                // nothing downstream, so the subscriber cannot resume a second time.
                if (it == AccountProfile.MusicSuorce.MI) {
                    if (!done) {
                        done = true
                        cont.resumeWith(Result.success(true))
                    }
                    return@flatMap Observable.empty<com.xiaomi.mico.api.model.QQMusicBindInfo>()
                }
                // For any other source, the answer depends on the bind info that
                // QQMusicBindManager returns.
                QQMusicBindManager.getInstance().getBindInfoObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe(
                {
                    if (!done) {
                        done = true
                        // An empty protocol switches the music source to QQ, both in
                        // AccountProfile and through ApiHelper, and returns true. Any other bind
                        // info returns false.
                        if (it.isEmptyProtocol()) {
                            AccountProfile.getInstance().setMusicSource(AccountProfile.MusicSuorce.QQ.value)
                            ApiHelper.setMusicSource(AccountProfile.MusicSuorce.QQ.value, null)
                            cont.resumeWith(Result.success(true))
                        } else {
                            cont.resumeWith(Result.success(false))
                        }
                    }
                },
                {
                    // Errors are logged and treated as no bind page needed.
                    Logger3.logException(it)
                    if (!done) {
                        done = true
                        cont.resumeWith(Result.success(false))
                    }
                }
            )
        // Cancelling the coroutine unsubscribes, which stops the pending Rx work.
        cont.invokeOnCancellation { subscription.unsubscribe() }
    }

    companion object {
        @Volatile
        private var instance: QQMusicBindServiceImpl? = null

        /**
         * 获取单例实例（懒加载）。
         */
        @JvmStatic
        fun getInstance(): QQMusicBindServiceImpl {
            // Same double-checked locking: one instance even when several threads race.
            return instance ?: synchronized(this) {
                instance ?: QQMusicBindServiceImpl().also { instance = it }
            }
        }
    }
}
