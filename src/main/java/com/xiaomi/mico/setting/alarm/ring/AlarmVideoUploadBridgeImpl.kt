/*
 * Links alarm-video uploads and playback to a per-user local cache. Uploads go to
 * AlarmVideoUploadCoordinator; on success the original Uri is saved into the cache on a background
 * coroutine before the caller is told on the main thread. Playback first tries the cache, then
 * asks the API for a play URL and gets an "ai-service" token, either stored or refreshed. It then
 * builds a remote source carrying a cookie and tries to download it into the cache, falling back
 * to the remote source. Each request shares one AtomicBoolean cancel flag and holders for its
 * request, subscription, call and job, so its task can stop every stage and late results are
 * dropped.
 */
package com.xiaomi.mico.setting.alarm.ring

import android.content.Context
import android.net.Uri
import app.diagnostics.LogChannels.deviceLogger
import com.xiaomi.mico.api.AccountInfo
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.reminder.AlarmVideoPlaybackFailure
import com.xiaomi.mico.api.reminder.AlarmVideoPlaybackSource
import com.xiaomi.mico.api.reminder.AlarmVideoSource
import com.xiaomi.mico.api.reminder.AlarmVideoUploadFailure
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult
import com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.alarm.AlarmHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 闹钟视频上传桥接实现，串联上传、播放地址解析与本地缓存。
 */
internal object AlarmVideoUploadBridgeImpl : IAlarmVideoUploadBridge {
    /**
     * SupervisorJob keeps one failed cache or download coroutine from cancelling the others;
     * nothing here cancels the scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Lazy, so the OkHttpClient is built only when the first playback download actually runs.
     */
    private val httpClient by lazy { createHttpClient() }

    /**
     * Exposes the singleton to Java callers as a static call.
     */
    @JvmStatic
    fun getInstance(): IAlarmVideoUploadBridge = this

    /**
     * Prefers the cached entry, which carries a local Uri, over a bare record built from the
     * stored fileId with a null localUri; a missing or blank fileId yields null.
     */
    override fun loadLastUploadedVideo(): AlarmVideoUploadResult? {
        val fileId = AlarmHelper.lastAiFileUploadResult()?.fileId?.takeIf { it.isNotBlank() }
            ?: run {
                deviceLogger.i("[DetailPages][AlarmVideoBridge][loadLast] result=empty")
                return null
            }
        // The cache is null when there is no application context or no signed-in user; the method
        // then falls through to the bare record.
        val cache = currentCache()
        cache?.load(fileId)?.let {
            // Only the last six characters of the fileId are logged, here and throughout.
            deviceLogger.i("[DetailPages][AlarmVideoBridge][loadLast] success source=cache fileId=${fileId.takeLast(6)}")
            return it
        }
        deviceLogger.i("[DetailPages][AlarmVideoBridge][loadLast] success source=record fileId=${fileId.takeLast(6)}")
        return AlarmVideoUploadResult(fileId, null)
    }

    /**
     * Removes the cached copy so the next resolve downloads again; does nothing when no cache is
     * available.
     */
    override fun invalidateLocalPlayback(fileId: String) {
        deviceLogger.i("[DetailPages][AlarmVideoBridge][invalidate] start fileId=${fileId.takeLast(6)}")
        currentCache()?.clear(fileId)
    }

    /**
     * Cache hits and blank ids are answered synchronously on the calling thread and return
     * PlaybackTask.NONE, since nothing is left to cancel; otherwise the result arrives later
     * through AlarmVideoUrlListener.
     */
    override fun resolvePlaybackSource(
        fileId: String,
        callback: IAlarmVideoUploadBridge.PlaybackCallback,
    ): IAlarmVideoUploadBridge.PlaybackTask {
        deviceLogger.i("[DetailPages][AlarmVideoBridge][resolvePlayback] start fileId=${fileId.takeLast(6)}")
        if (fileId.isBlank()) {
            deviceLogger.w("[DetailPages][AlarmVideoBridge][resolvePlayback] failed reason=emptyFileId")
            callback.onFailure(AlarmVideoPlaybackFailure.LOAD_URL_FAILED)
            return IAlarmVideoUploadBridge.PlaybackTask.NONE
        }

        val cache = currentCache()
        val cachedUri = cache?.load(fileId)?.localUri
        if (cachedUri != null) {
            deviceLogger.i("[DetailPages][AlarmVideoBridge][resolvePlayback] success source=cache")
            callback.onSuccess(AlarmVideoPlaybackSource(cachedUri, emptyMap()))
            return IAlarmVideoUploadBridge.PlaybackTask.NONE
        }

        // Per-request state shared by the URL listener, the token refresh and the download
        // coroutine; each holder is filled only when its stage starts, so they are references
        // rather than plain values.
        val canceled = AtomicBoolean(false)
        val downloadSubscription = Ref.ObjectRef<Subscription?>()
        val downloadCall = AtomicReference<Call?>()
        val downloadJob = AtomicReference<Job?>()
        val urlRequest = ApiHelper.getAlarmVideoFileUrl(
            fileId,
            AlarmVideoUrlListener(
                canceled = canceled,
                fileId = fileId,
                cache = cache,
                downloadCall = downloadCall,
                downloadJob = downloadJob,
                callback = callback,
                downloadSubscription = downloadSubscription,
            ),
        )
        // The lambda reads downloadSubscription.element when cancel is invoked, not now, so it
        // also sees a token refresh started after this method returned.
        return IAlarmVideoUploadBridge.PlaybackTask {
            cancelResolve(
                canceled = canceled,
                urlRequest = urlRequest,
                downloadSubscription = downloadSubscription.element,
                downloadCall = downloadCall,
                downloadJob = downloadJob,
            )
        }
    }

    /**
     * Wraps the coordinator's callback so a successful upload first copies the picked Uri into the
     * user's cache.
     */
    override fun upload(
        context: Context,
        uri: Uri,
        source: AlarmVideoSource,
        callback: IAlarmVideoUploadBridge.Callback,
    ): IAlarmVideoUploadBridge.UploadTask {
        deviceLogger.i("[DetailPages][AlarmVideoBridge][upload] start source=$source")
        val canceled = AtomicBoolean(false)
        val cacheJob = AtomicReference<Job?>()
        val cache = currentCache(context)
        // 上传成功后才保存到本地缓存。
        // 本地缓存保存失败不影响上传成功，回落到上传结果中的 localUri。
        val delegate = AlarmVideoUploadCoordinator.upload(
            context = context,
            uri = uri,
            source = source,
            callback = object : IAlarmVideoUploadBridge.Callback {
                // The save runs on the Default dispatcher, then switches to Main.immediate; the
                // cancel flag is checked after the save, so a cancel during saving still
                // suppresses the callback.
                override fun onSuccess(result: AlarmVideoUploadResult) {
                    val cacheJobValue = scope.launch {
                        val cachedUri = cache?.save(result.fileId, uri) ?: result.localUri
                        withContext(Dispatchers.Main.immediate) {
                            if (canceled.get()) {
                                deviceLogger.i("[DetailPages][AlarmVideoBridge][upload] resultIgnored reason=cancelled")
                                return@withContext
                            }
                            // cached is true only when the save produced a Uri different from the
                            // upload's own localUri.
                            deviceLogger.i("[DetailPages][AlarmVideoBridge][upload] success fileId=${result.fileId.takeLast(6)} cached=${cachedUri != result.localUri}")
                            callback.onSuccess(result.copy(localUri = cachedUri))
                        }
                    }
                    cacheJob.set(cacheJobValue)
                }

                // Failures skip the cache and are forwarded directly on whatever thread the
                // coordinator uses, unless the task was cancelled.
                override fun onFailure(reason: AlarmVideoUploadFailure, throwable: Throwable?) {
                    if (canceled.get()) {
                        deviceLogger.i("[DetailPages][AlarmVideoBridge][upload] failureIgnored reason=cancelled")
                        return
                    }
                    deviceLogger.e("[DetailPages][AlarmVideoBridge][upload] failed reason=$reason", throwable)
                    callback.onFailure(reason, throwable)
                }
            },
        )
        // The flag is set before cancelling the delegate so any callback racing the cancel is
        // ignored; the cache job is cancelled only if onSuccess has already launched it.
        return IAlarmVideoUploadBridge.UploadTask {
            deviceLogger.i("[DetailPages][AlarmVideoBridge][upload] cancel")
            canceled.set(true)
            delegate.cancel()
            cacheJob.get()?.cancel()
        }
    }

    /**
     * Returns a cache keyed by the given context, or the application, and the signed-in user id;
     * null, with the reason logged, means callers run without caching.
     */
    private fun currentCache(context: Context? = null): AlarmVideoCache2? {
        val appContext = context ?: runCatching { AppContext.requireApplication() }
            .onFailure { deviceLogger.e("[DetailPages][AlarmVideoBridge][currentCache] failed reason=context", it) }
            .getOrNull()
            ?: return null
        // An exception from LoginManager becomes an empty id, which the blank check below rejects.
        val userId = runCatching { LoginManager.getInstance().userId }
            .onFailure { deviceLogger.e("[DetailPages][AlarmVideoBridge][currentCache] failed reason=user", it) }
            .getOrDefault("")
        if (userId.isBlank()) {
            deviceLogger.w("[DetailPages][AlarmVideoBridge][currentCache] failed reason=emptyUser")
            return null
        }
        return AlarmVideoCache2.create(appContext, userId)
    }

    /**
     * Stops every stage of a resolve; a holder is still empty if its stage has not begun, hence
     * the null-safe calls.
     */
    private fun cancelResolve(
        canceled: AtomicBoolean,
        urlRequest: ApiRequest<*>?,
        downloadSubscription: Subscription?,
        downloadCall: AtomicReference<Call?>,
        downloadJob: AtomicReference<Job?>,
    ) {
        deviceLogger.i("[DetailPages][AlarmVideoBridge][resolvePlayback] cancel")
        canceled.set(true)
        urlRequest?.cancel()
        downloadSubscription?.unsubscribe()
        downloadCall.get()?.cancel()
        downloadJob.get()?.cancel()
    }

    /**
     * Without a cache the remote source is delivered at once on the calling thread; otherwise the
     * file is downloaded first and the caller gets a local source, or the remote one if anything
     * fails.
     */
    private fun cacheAndDeliverPlaybackSource(
        fileId: String,
        cache: AlarmVideoCache2?,
        remoteSource: AlarmVideoPlaybackSource,
        canceled: AtomicBoolean,
        downloadCall: AtomicReference<Call?>,
        downloadJob: AtomicReference<Job?>,
        callback: IAlarmVideoUploadBridge.PlaybackCallback,
    ) {
        if (cache == null) {
            deviceLogger.i("[DetailPages][AlarmVideoBridge][cachePlayback] skipped reason=cacheUnavailable")
            callback.onSuccess(remoteSource)
            return
        }
        val jobValue = scope.launch {
            // 先下载到本地缓存再回调；下载或保存失败时回落到远程源。
            val cacheResult = runCatching {
                val request = Request.Builder()
                    .url(remoteSource.url)
                    .apply {
                        // Copies the headers from deliverPlayback, including the Cookie, trimming
                        // each value.
                        remoteSource.headers.forEach { (name, value) -> addHeader(name, value.trim()) }
                    }
                    .build()
                val call = httpClient.newCall(request)
                // The call is stored before the blocking execute so cancelResolve can abort an
                // in-progress download.
                downloadCall.set(call)
                // A non-2xx status, a null body or a null result from saveStream each throws and
                // is caught by runCatching; use closes the response in every case.
                call.execute().use { response ->
                    if (!response.isSuccessful) error("Download alarm video failed with HTTP ${response.code}")
                    response.body?.byteStream()?.use { input ->
                        val localUri = cache.saveStream(fileId, input)
                            ?: error("Save downloaded alarm video failed")
                        AlarmVideoPlaybackSource(localUri, emptyMap())
                    } ?: error("Download alarm video response body is empty")
                }
            }
            cacheResult.onSuccess {
                deviceLogger.i("[DetailPages][AlarmVideoBridge][cachePlayback] success")
            }.onFailure {
                deviceLogger.e("[DetailPages][AlarmVideoBridge][cachePlayback] failed fallback=network", it)
            }
            // Any failure, including an aborted call after cancel, falls back to the remote
            // source; the cancel check below still drops it.
            val source = cacheResult.getOrElse { remoteSource }
            withContext(Dispatchers.Main.immediate) {
                if (canceled.get()) {
                    deviceLogger.i("[DetailPages][AlarmVideoBridge][cachePlayback] resultIgnored reason=cancelled")
                    return@withContext
                }
                callback.onSuccess(source)
            }
        }
        // The job is recorded after launch, so a cancel arriving before this line finds no job to
        // cancel, but the flag check still suppresses the result.
        downloadJob.set(jobValue)
    }

    /**
     * Adapts a stored ServiceInfo to the token-string form used by deliverPlayback.
     */
    private fun deliverWithExistingToken(
        fileId: String,
        cache: AlarmVideoCache2?,
        loginManager: LoginManager,
        playUrl: String,
        serviceInfo: AccountInfo.ServiceInfo,
        canceled: AtomicBoolean,
        downloadCall: AtomicReference<Call?>,
        downloadJob: AtomicReference<Job?>,
        callback: IAlarmVideoUploadBridge.PlaybackCallback,
    ) {
        deliverPlayback(
            fileId = fileId,
            cache = cache,
            loginManager = loginManager,
            playUrl = playUrl,
            token = serviceInfo.serviceToken,
            canceled = canceled,
            downloadCall = downloadCall,
            downloadJob = downloadJob,
            callback = callback,
        )
    }

    /**
     * Builds the authenticated remote source. For example, token " abc " and user id "42" give the
     * header Cookie "serviceToken=abc;userId=42".
     */
    private fun deliverPlayback(
        fileId: String,
        cache: AlarmVideoCache2?,
        loginManager: LoginManager,
        playUrl: String,
        token: String,
        canceled: AtomicBoolean,
        downloadCall: AtomicReference<Call?>,
        downloadJob: AtomicReference<Job?>,
        callback: IAlarmVideoUploadBridge.PlaybackCallback,
    ) {
        if (canceled.get()) {
            deviceLogger.i("[DetailPages][AlarmVideoBridge][deliver] skipped reason=cancelled")
            return
        }
        val serviceToken = token.trim()
        // The user id comes from the passport info; a null passport or id becomes an empty string.
        val userId = loginManager.getPassportInfo()?.userId.orEmpty().trim()
        // A blank play URL, token or user id each ends as AUTH_FAILED, not LOAD_URL_FAILED.
        if (playUrl.isBlank() || serviceToken.isBlank() || userId.isBlank()) {
            deviceLogger.w("[DetailPages][AlarmVideoBridge][deliver] failed reason=missingCredentials hasUrl=${playUrl.isNotBlank()} hasToken=${serviceToken.isNotBlank()} hasUser=${userId.isNotBlank()}")
            callback.onFailure(AlarmVideoPlaybackFailure.AUTH_FAILED)
            return
        }
        val remoteSource = AlarmVideoPlaybackSource(
            url = playUrl,
            headers = mapOf("Cookie" to "serviceToken=$serviceToken;userId=$userId"),
        )
        deviceLogger.i("[DetailPages][AlarmVideoBridge][deliver] prepared source=network")
        cacheAndDeliverPlaybackSource(
            fileId = fileId,
            cache = cache,
            remoteSource = remoteSource,
            canceled = canceled,
            downloadCall = downloadCall,
            downloadJob = downloadJob,
            callback = callback,
        )
    }

    /**
     * Default client settings, with no custom timeouts or interceptors.
     */
    private fun createHttpClient(): OkHttpClient {
        // 播放下载只使用默认配置。
        return OkHttpClient()
    }

    /**
     * Receives the play-URL result and picks how the "ai-service" token is obtained before
     * delivery.
     */
    private class AlarmVideoUrlListener(
        private val canceled: AtomicBoolean,
        private val fileId: String,
        private val cache: AlarmVideoCache2?,
        private val downloadCall: AtomicReference<Call?>,
        private val downloadJob: AtomicReference<Job?>,
        private val callback: IAlarmVideoUploadBridge.PlaybackCallback,
        private val downloadSubscription: Ref.ObjectRef<Subscription?>,
    ) : ApiRequest.Listener<String> {
        /**
         * A blank URL is not rejected here; it reaches deliverPlayback and fails there as
         * AUTH_FAILED.
         */
        override fun onSuccess(url: String) {
            if (canceled.get()) {
                deviceLogger.i("[DetailPages][AlarmVideoBridge][loadUrl] resultIgnored reason=cancelled")
                return
            }
            deviceLogger.i("[DetailPages][AlarmVideoBridge][loadUrl] success hasUrl=${url.isNotBlank()}")
            val instance = LoginManager.getInstance()
            val serviceInfo = instance.getServiceInfo("ai-service")
            // A stored valid token is used directly, on the thread that delivered this URL
            // callback.
            if (serviceInfo?.isServiceTokenValid == true) {
                deviceLogger.i("[DetailPages][AlarmVideoBridge][auth] success source=existingToken")
                deliverWithExistingToken(
                    fileId = fileId,
                    cache = cache,
                    loginManager = instance,
                    playUrl = url,
                    serviceInfo = serviceInfo,
                    canceled = canceled,
                    downloadCall = downloadCall,
                    downloadJob = downloadJob,
                    callback = callback,
                )
                return
            }
            // Otherwise the token is refreshed on the io scheduler, and the subscription is stored
            // so cancelResolve can unsubscribe; results after a cancel are dropped silently.
            downloadSubscription.element = instance.refreshServiceToken("ai-service")
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { token ->
                        if (canceled.get()) return@subscribe
                        // A null or blank refreshed token counts as an authentication failure.
                        if (token.isNullOrBlank()) {
                            deviceLogger.w("[DetailPages][AlarmVideoBridge][auth] failed reason=emptyRefreshedToken")
                            callback.onFailure(AlarmVideoPlaybackFailure.AUTH_FAILED)
                            return@subscribe
                        }
                        deviceLogger.i("[DetailPages][AlarmVideoBridge][auth] success source=refreshedToken")
                        deliverPlayback(
                            fileId = fileId,
                            cache = cache,
                            loginManager = instance,
                            playUrl = url,
                            token = token,
                            canceled = canceled,
                            downloadCall = downloadCall,
                            downloadJob = downloadJob,
                            callback = callback,
                        )
                    },
                    { error ->
                        if (canceled.get()) return@subscribe
                        // Refresh errors are reported as AUTH_FAILED together with the throwable.
                        deviceLogger.e("[DetailPages][AlarmVideoBridge][auth] failed reason=refreshError", error)
                        callback.onFailure(
                            AlarmVideoPlaybackFailure.AUTH_FAILED,
                            error,
                        )
                    },
                )
        }

        /**
         * Maps any API error to LOAD_URL_FAILED; the logged message is cut to 160 characters.
         */
        override fun onFailure(apiError: ApiError) {
            if (canceled.get()) return
            deviceLogger.w("[DetailPages][AlarmVideoBridge][loadUrl] failed code=${apiError.code} message=${apiError.message?.take(160).orEmpty()}")
            callback.onFailure(
                AlarmVideoPlaybackFailure.LOAD_URL_FAILED,
                IllegalStateException("Load alarm video URL failed: $apiError"),
            )
        }
    }
}
