/*
 * Turns alarm ring play URLs into playable addresses in two ways. proxyUrl asks the app component
 * for a local proxy address and remembers each accepted one per original URL, returning null so
 * the caller keeps the original. resolvePlayableUrl finds the device, waits for the first auth
 * token, appends device and auth parameters to the URL, and sends a GET through a lazily built
 * OkHttp client. ResolveCallback then reports either the final request URL or a failure. Every
 * outcome goes through the callback: the missing-device failure fires before the call returns, and
 * request outcomes arrive later on OkHttp's threads.
 */
package com.xiaomi.mico.setting.alarm.ring

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.UserCredentialsManager
import com.xiaomi.mico.api.music.IAlarmRingAudioBridge
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.smarthome.core.server.internal.util.UserAgentUtil
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * [IAlarmRingAudioBridge] 实现：为闹钟铃声播放地址提供本地代理地址（带内存缓存），
 * 并在附加设备 ID 与鉴权参数后请求原始地址，以响应对应请求的地址作为可播放地址回调。
 * 代理地址无效或获取失败时返回 null，由调用方回退到原始地址。
 */
object AlarmRingAudioBridgeImpl : IAlarmRingAudioBridge {

    /**
     * Keyed by the original play URL, and holds only proxy addresses that passed the check in
     * proxyUrl; a concurrent map lets proxyUrl be called from several threads.
     */
    private val proxyCache = ConcurrentHashMap<String, String>()

    /** 懒加载的 OkHttp 客户端，用于解析可播放地址 */
    private val client: OkHttpClient by lazy { createClient() }
    /**
     * A default client follows redirects, and ResolveCallback depends on that to read the
     * redirected URL.
     */
    private fun createClient(): OkHttpClient = OkHttpClient()
    /**
     * Gives Java callers a static getInstance that returns the singleton object itself.
     */
    @JvmStatic
    fun getInstance(): IAlarmRingAudioBridge = this
    override fun proxyUrl(playUrl: String): String? {
        // Blank input returns null before touching the cache or the component.
        if (playUrl.isBlank()) return null
        // On a hit the component is not asked again, so an accepted proxy is reused for that exact
        // URL string.
        proxyCache[playUrl]?.let {
            LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][proxyUrl] cache hit")
            return it
        }
        return try {
            val url = MicoApplication.getComponentFromContext(MicoApplication.globalContext).getProxyUrl(playUrl)
            // A null, blank or unchanged result means no usable proxy; it is not cached, so the
            // next call for the same URL asks again.
            if (url.isNullOrBlank() || url == playUrl) {
                LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][proxyUrl] invalid proxy url, fallback to origin")
                null
            } else {
                proxyCache[playUrl] = url
                LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][proxyUrl] success")
                url
            }
        } catch (e: Exception) {
            // Any exception from the component lookup becomes null, so playback can fall back to
            // the original URL.
            LogChannels.defaultLogger.error("[DetailPages][AlarmRingAudioBridge][proxyUrl] failed, fallback to origin url", e)
            null
        }
    }

    override fun resolvePlayableUrl(playUrl: String, callback: IAlarmRingAudioBridge.Callback) {
        LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] start hasUrl=${!playUrl.isBlank()}")
        // With no current device the ID falls back to an empty string, and the overload's lookup
        // decides what happens next.
        val deviceID = MicoManager.getInstance().getCurrentMico()?.deviceID ?: ""
        resolvePlayableUrl(deviceID, playUrl, callback)
    }

    override fun resolvePlayableUrl(deviceId: String, playUrl: String, callback: IAlarmRingAudioBridge.Callback) {
        LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] start deviceId=$deviceId hasUrl=${!playUrl.isBlank()}")
        // The device is looked up across the full device list, and its miotDID, not the passed ID,
        // is what goes into the request.
        val mico = MicoManager.getInstance().getMicoFromAllList(deviceId)
        if (mico == null) {
            val e = IllegalStateException("Mico not found for deviceId=$deviceId")
            LogChannels.defaultLogger.error("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] failed reason=noDevice", e)
            // Fails before any token or network work starts.
            callback.onFailure(e)
            return
        }
        // first() takes only the first token emitted, so the subscription ends after one value or
        // one error.
        UserCredentialsManager.getInstance().getAuthTokenObservable().first()
            .subscribe({ auth: String ->
                LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] authReady")
                fetchPlayableUrl(
                    "$playUrl&deviceId=${mico.miotDID}&auth=$auth",
                    callback
                )
            }, { e: Throwable ->
                LogChannels.defaultLogger.error("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] failed phase=auth", e)
                callback.onFailure(e)
            })
    }


    /**
     * 自己发送请求
     */
    private fun fetchPlayableUrl(videoId: String, callback: IAlarmRingAudioBridge.Callback) {
        LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] requestStart")
        val request = Request.Builder()
            .url(videoId)
            .header("User-Agent", UserAgentUtil.getUserAgent("micoapp"))
            .build()
        // enqueue runs the call on OkHttp's dispatcher threads, so ResolveCallback fires off the
        // caller's thread.
        client.newCall(request).enqueue(ResolveCallback(callback))
    }

    private class ResolveCallback(private val callback: IAlarmRingAudioBridge.Callback) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            LogChannels.defaultLogger.error("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] failed phase=request", e)
            // Connection, timeout and cancel errors reach the caller as the original IOException.
            callback.onFailure(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response on both branches; the body itself is never read.
            response.use {
                if (response.isSuccessful) {

                    // response.request is the last request after redirects, so this gives the
                    // address the server finally pointed to; a 302 from the built URL to a CDN
                    // address yields the CDN address.
                    val location = response.request.url.toString()
                    LogChannels.defaultLogger.info("[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] success")
                    callback.onSuccess(location)
                } else {
                    // Any final status outside 2xx becomes a failure that carries only the code.
                    val e = IllegalStateException("HTTP ${response.code}")
                    LogChannels.defaultLogger.error(
                        "[DetailPages][AlarmRingAudioBridge][resolvePlayableUrl] failed phase=response code=${response.code}",
                        e
                    )
                    callback.onFailure(e)
                }
            }
        }
    }
}
