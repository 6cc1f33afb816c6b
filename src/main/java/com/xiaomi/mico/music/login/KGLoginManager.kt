/*
 * Links a music account to the user's account in one of two ways: the SDK app-jump authorization
 * in login, or the WeChat mini-program flow in loginByWx. The WeChat flow fetches an auth code,
 * launches the mini-program, then polls the server until it returns a token. Both ways end in
 * bindByAccessToken, which sends the token to the server and, on a 200 result, refreshes account
 * state and notifies the listener. init must run first, because it sets the lateinit listener that
 * every success and failure path reads. Each request uses MusicAccountApi or MusicAccountLoginApi
 * depending on isCurrentMicoK03.
 */
package com.xiaomi.mico.music.login

import android.os.Handler
import android.os.Looper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.QrCodeResponse
import com.xiaomi.mico.api.music.IKGLoginManager
import com.xiaomi.mico.api.music.KGMusicAuthListener
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.music.event.MusicEvent
import logging.ErrorLog
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.retry
import kugou.KuGouMusicSdk
import app.upload.AppLogger
import app.api.MusicAccountApi
import app.api.MusicAccountLoginApi
import org.greenrobot.eventbus.EventBus
import stats.LoginStatsReporter

/**
 * KG音乐SDK登录封装类
 */
object KGLoginManager : IKGLoginManager {
    /**
     * Only the request block runs on Dispatchers.IO; the later steps run on the main thread
     * through MainScope. If data is null, mapNotNull emits nothing, so neither the fail nor the
     * success callback runs. catch sits upstream of the success steps, so it handles only request
     * and status errors. It swallows them, so a failed bind never reaches the success steps.
     */
    private fun bindByAccessToken(accessToken: String, openId: String, expiresAt: Long, bindMethod: String) {



        flow {
            if (!MicoManager.getInstance().isCurrentMicoK03) {
                val musicAccountApi =
                    ApiManager.getInstance().getService(MusicAccountApi::class.java)
                emit(musicAccountApi.bindByAccessToken(accessToken, openId, "", expiresAt, 0L))
            } else {
                val musicAccountApiK03 =
                    ApiManager.getInstance().getService(MusicAccountLoginApi::class.java)
                emit(musicAccountApiK03.bindByAccessToken(accessToken, openId, "", expiresAt, 0L))
            }

        }.flowOn(Dispatchers.IO)
            .mapNotNull { it.data }
            .onEach {
                // For example, data 200 passes on to the success steps, while data 401 throws and
                // is reported to the listener with code -1 plus a toast.
                if (it != 200) {
                    throw IllegalStateException("wrong state")
                }
            }
            .catch {
                listener.get()?.onKGMusicAuthFail(bindMethod, -1, it.message ?: "KGLoginManager.bindByAccessToken kg bind fail, bindMethod=$bindMethod")
                ToastUtil.showToastResId(R.string.kg_music_bind_fail_tip)
            }
            .onEach {
                AppConfigMgr.bindAccountSetup()
                CpAccountManager.refreshAccountInfo("") {}
                CpAccountManager.launchLoading()
                EventBus.getDefault().post(MusicEvent.RecommendStateEvent(true, ""))
                LoginStatsReporter.report(true, "")
                listener.get()?.onKGMusicAuthSuccess()
            }.launchIn(MainScope())
    }

    /**
     * The first poll starts 2 seconds after the mini-program launch. The flow has no flowOn, so it
     * runs in the caller's context, which is Dispatchers.IO when called from loginByWx. That is
     * why the toast switches to Main.
     */
    private suspend fun onWxBindKgLister(authCode: String) {
        delay(2000)
        // 轮询，每1s请求一次，失败30次
        flow {
            if (!MicoManager.getInstance().isCurrentMicoK03) {
                val musicAccountApi =
                    ApiManager.getInstance().getService(MusicAccountApi::class.java)
                emit(musicAccountApi.pollQrCode(authCode, "WechatMiniProgarm", ""))
            } else {
                val musicAccountApiK03 =
                    ApiManager.getInstance().getService(MusicAccountLoginApi::class.java)
                emit(musicAccountApiK03.pollQrCode(authCode, "WechatMiniProgarm", ""))
            }
        }
            .mapNotNull { it.data }
            .onEmpty {
                // A null data field makes mapNotNull emit nothing; throwing here turns that into
                // an error, so retry polls again instead of completing quietly.
                throw IllegalStateException("wrong state")
            }
            .onEach {
                if (!it.success()) {
                    throw IllegalStateException("wrong state")
                }
            }
            .retry(retries = 30) {
                delay(1.seconds)
                true
            }
            .catch {
                listener.get()?.onKGMusicAuthFail("wechat", -1, it.message ?: "KGLoginManager.onWxBindKgLister polling timeout")
                withContext(Dispatchers.Main) {
                    ToastUtil.showToastResId(R.string.kg_music_bind_fail_tip)
                }
            }
            .collect(WxQrCodeCollector)
    }

    /**
     * Because the listener is held weakly, callbacks do nothing once it has been garbage
     * collected. If the device-id request fails or returns null data, the SDK is left
     * uninitialized, and only a failure is logged.
     */
    override fun init(listener: KGMusicAuthListener) {
        KGLoginManager.listener = WeakReference(listener)
        flow {
            if (!MicoManager.getInstance().isCurrentMicoK03) {
                val musicAccountApi = ApiManager.getInstance().getService(MusicAccountApi::class.java)
                emit(musicAccountApi.getKugouDeviceId(""))
            } else {
                val musicAccountApi = ApiManager.getInstance().getService(MusicAccountLoginApi::class.java)
                emit(musicAccountApi.getKugouDeviceId(""))
            }
        }.flowOn(Dispatchers.IO)
            .mapNotNull { it.data }
            .onEach { KuGouMusicSdk.getInstance().initialize(it, "", "", "", "") }
            .catch { ErrorLog.tag("KGLoginManager").log("init: ${it.message}") }
            .launchIn(MainScope())
    }


    override fun login() {
        KuGouMusicSdk.getInstance().authorize(MicoApplication.globalContext, "tme://auth.callback/kgmusic") { code, openId, accessToken, expireTime, extra, msg ->
            AppLogger.music.logFormat("AuthCallback result: code %d, extra %d, msg %s", code, extra, msg)
            if (code == 0) {
                bindByAccessToken(accessToken!!, openId!!, expireTime, bindMethod = "app_jump")
            } else {
                AppLogger.auth.log("onKGMusicAuthFail")
                // Posting to the main looper shows the toast on the main thread, whatever thread
                // the SDK calls back on.
                Handler(Looper.getMainLooper()).post {
                    ToastUtil.showToastResId(R.string.kg_music_bind_fail_tip)
                }
            }
            // Every nonzero code shows the toast, but code -2 is not reported to the listener.
            if (code != 0 && code != -2) {
                listener.get()?.onKGMusicAuthFail("app_jump", code, msg ?: "KGLoginManager.login kg app jump auth fail, code=$code, extra=$extra")
            }
        }
    }

    /**
     * Only one WeChat flow runs at a time: cancelling the old job also stops its polling, because
     * onWxBindKgLister runs inside that job's collect.
     */
    override fun loginByWx(scope: CoroutineScope) {
        if (wxLoginJob?.isActive == true) {
            wxLoginJob?.cancel()
        }
        wxLoginJob = scope.launch(Dispatchers.IO) {
            flow {
                if (!MicoManager.getInstance().isCurrentMicoK03) {
                    val musicAccountApi =
                        ApiManager.getInstance().getService(MusicAccountApi::class.java)
                    emit(musicAccountApi.getQrCode("", "WechatMiniProgarm", ""))
                } else {
                    val musicAccountApiK03 =
                        ApiManager.getInstance().getService(MusicAccountLoginApi::class.java)
                    emit(musicAccountApiK03.getQrCode("", "WechatMiniProgarm", ""))
                }
            }
                .mapNotNull { it.data }
                .onEach {
                    // A failed QR-code response is not retried; it goes straight to catch.
                    if (!it.success()) {
                        throw IllegalStateException("wrong state")
                    }
                }
                .catch {
                    listener.get()?.onKGMusicAuthFail("wechat", -1, it.message ?: "KGLoginManager.loginByWx get qrcode fail")
                    withContext(Dispatchers.Main) {
                        ToastUtil.showToastResId(R.string.kg_music_bind_fail_tip)
                    }
                }
                .collect { qrCodeResponse: QrCodeResponse ->
                    withContext(Dispatchers.Main) {
                        // If obtainWxApiInstance returns null, no mini-program is launched, but
                        // polling still starts below.
                        MicoApplication.obtainWxApiInstance()?.run {
                            val req = WXLaunchMiniProgram.Req()
                            // 小程序原始 ID
                            req.userName = qrCodeResponse.reqName
                            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                            req.path = qrCodeResponse.reqPath
                            // 可选打开 开发版，体验版和正式版
                            req.miniprogramType = 0
                            this.sendReq(req)
                        }
                    }
                    // This suspends until polling succeeds or gives up, so the job stays active
                    // for that whole time.
                    onWxBindKgLister(qrCodeResponse.authCode)
                }
        }

    }


    @JvmStatic
    val instance: IKGLoginManager
        get() = this

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: WeakReference<KGMusicAuthListener>


    private var wxLoginJob: Job? = null

    /**
     * Receives the successful poll response and binds its token with bindMethod "wechat". A poll
     * attempt emits at most one value, and errors trigger retries instead of emitting, so this
     * binds at most once per loginByWx call.
     */
    private object WxQrCodeCollector : FlowCollector<QrCodeResponse> {
        override suspend fun emit(value: QrCodeResponse) {
            KGLoginManager.bindByAccessToken(value.accessToken, value.openId, value.expireAt, bindMethod = "wechat")
        }

    }
}
