/*
 * Asks the AI memory backend whether memory is usable for the signed-in user by posting an empty
 * JSON body to the check method. checkMemoryAvailable resolves a uid, reuses a cached Retrofit
 * service for the configured host, and calls requestOnce, which gathers an auth token, a fresh
 * request id and a cookie header built from login state. A 401 response triggers one forced
 * serviceToken refresh and one retry. toAwait turns the login and credential observables into
 * suspend calls. Every failure path returns false instead of throwing.
 */
package com.xiaomi.mico.api

import logging.ErrorLog
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.MemorySuspendService
import com.xiaomi.mico.common.application.AccountProfile
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.m_2
import rx.Observable
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 调用 rag/v4/memory/check 探测接口，判断记忆功能是否可用。
 */
object MemoryApiHelper {

    private const val TAG = "MineMemory"
    private const val METHOD_CHECK = "/rag/v4/memory/check"
    private const val DEVICE_CATEGORY_SOUNDBOX = "Device/SoundBox"
    private const val EMPTY_JSON = "{}"

    // 懒加载并复用的单例 OkHttpClient
    private val memoryClient by lazy {
        // Built once, on first use, from the shared third-party client through newBuilder, so it
        // starts from that client's settings without changing the shared instance.
        ApiManager.getThirdPartyInstance().httpClient.newBuilder()
            .j(m_2.b)
            .build()
    }

    // 按 host 缓存 Retrofit service
    private val serviceCache = linkedMapOf<String, MemorySuspendService>()

    /** HTTP 成功且 data == true 时判定记忆功能可用 */
    suspend fun checkMemoryAvailable(): Boolean {
        // The passport userId is used first; AccountProfile is read only when the passport info or
        // its userId is null.
        val uid = LoginManager.getInstance().getPassportInfo()?.userId
            ?: AccountProfile.getInstance().getUserId()
        // A null or empty uid means no network request is made at all.
        if (uid.isNullOrEmpty()) {
            ErrorLog.d("$TAG check skip: uid is empty")
            return false
        }
        return try {
            // Any exception in this block, including a null host hitting the !! assertion, is
            // caught below and becomes false.
            val service = serviceFor(ApiConstants.getAiMemoryApiHost()!!)

            var response = requestOnce(service, uid)
            // 401 时强刷 AI_MICO_SID serviceToken 后重试一次
            if (response.code() == 401) {
                ErrorLog.i("$TAG 401, force refresh AI_MICO_SID serviceToken and retry")
                forceRefreshAiServiceToken()
                // There is only one retry, so a second 401 is judged like any other response.
                response = requestOnce(service, uid)
            }

            // Both conditions are required. For example, code 200 with data true gives true, code
            // 200 with data false gives false, and a non-2xx response has no parsed body in
            // Retrofit, so it also gives false.
            val available = response.body()?.data == true && response.isSuccessful
            ErrorLog.i("$TAG check: httpCode=${response.code()} data=${response.body()?.data} available=$available")
            available
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            ErrorLog.e("$TAG check fail", e)
            false
        }
    }

    /**
     * Services are keyed by host string, so a changed host gets a new service and repeat calls
     * reuse the cached one.
     */
    private fun serviceFor(host: String): MemorySuspendService =
        serviceCache.getOrPut(host) {
            Retrofit.Builder()
                .baseUrl(host)
                .g(memoryClient)
                .b(oh.a_2.f())
                .build()
                .create(MemorySuspendService::class.java)
        }

    private suspend fun requestOnce(
        service: MemorySuspendService,
        uid: String,
    ): Response<MinaResponse<Boolean>> {
        // The token may be null if fetching credentials failed, and the request is still sent.
        val accessToken = awaitAuthToken()
        // A new id is generated on every call, so the retry after a 401 carries a different
        // request id.
        val requestId = UUID.randomUUID().toString()
        val cookie = buildAiCookieHeader()
        val body = EMPTY_JSON.toRequestBody(
            MediaType.Companion.a("application/json; charset=UTF-8")
        )
        return service.memoryCommon(
            accessToken,
            requestId,
            uid,
            DEVICE_CATEGORY_SOUNDBOX,
            cookie,
            METHOD_CHECK,
            body,
        )
    }

    private suspend fun awaitAuthToken(): String? {
        return try {
            toAwait(UserCredentialsManager.getInstance().getAuthTokenObservable())
        } catch (e: Throwable) {
            ErrorLog.e("$TAG getAccessToken fail", e)
            null
        }
    }

    /**
     * 刷新 i.ai.mi.com 对应的 serviceToken；失败时只记录日志。
     */
    private suspend fun forceRefreshAiServiceToken() {
        try {
            toAwait(LoginManager.getInstance().refreshServiceToken("i.ai.mi.com"))
        } catch (e: Throwable) {
            ErrorLog.e("$TAG refresh AI_MICO_SID serviceToken fail", e)
        }
    }

    private suspend fun buildAiCookieHeader(): String? {
        var serviceInfo = LoginManager.getInstance().getServiceInfo("i.ai.mi.com")
        var serviceTokenResult = LoginManager.getInstance().getServiceTokenResult()
        // After a refresh, the token state is read again whether or not the refresh succeeded.
        if (serviceInfo == null || !serviceInfo.isServiceTokenValid() || serviceTokenResult == null) {
            // token 无效或缺失时先强刷一次，再重新读取
            forceRefreshAiServiceToken()
            serviceInfo = LoginManager.getInstance().getServiceInfo("i.ai.mi.com")
            serviceTokenResult = LoginManager.getInstance().getServiceTokenResult()
        }

        val passportInfo = LoginManager.getInstance().getPassportInfo()
        val cookies = ArrayList<String>()
        // The token result's userId is preferred, and the passport userId is the fallback.
        val userId = serviceTokenResult?.userId ?: passportInfo?.userId
        if (!userId.isNullOrEmpty()) {
            cookies.add("userId=$userId")
        }
        // The token result is tried first, then the passport, and the literal "non-empty" is used
        // when both are null or blank.
        val cUserId = serviceTokenResult?.cUserId?.takeIf { it.isNotEmpty() }
            ?: passportInfo?.cUserId?.takeIf { it.isNotEmpty() }
            ?: "non-empty"
        cookies.add("cUserId=$cUserId")
        val ph = serviceTokenResult?.ph
        if (!ph.isNullOrEmpty()) {
            cookies.add("i.ai.mi.com_ph=$ph")
        }
        val serviceToken = serviceInfo?.serviceToken
        if (!serviceToken.isNullOrEmpty()) {
            cookies.add("serviceToken=$serviceToken")
        }
        // Only presence flags are logged, never the token values.
        ErrorLog.i("$TAG cookie header: hasPh=${!ph.isNullOrEmpty()} hasServiceToken=${!serviceToken.isNullOrEmpty()}")
        // Entries are joined like "userId=1; cUserId=2; serviceToken=t".
        return if (cookies.isEmpty()) null else cookies.joinToString("; ")
    }

    private suspend fun <T> toAwait(observable: Observable<T>): T =
        suspendCancellableCoroutine { continuation ->
            val subscription = observable.subscribe(
                { data ->
                    if (continuation.isActive) {
                        continuation.resume(data)
                    }
                },
                { throwable ->
                    if (continuation.isActive) {
                        continuation.resumeWithException(throwable)
                    }
                }
            )
            // Cancelling the caller unsubscribes, so later emissions are not delivered.
            continuation.invokeOnCancellation {
                subscription.unsubscribe()
            }
        }
}
