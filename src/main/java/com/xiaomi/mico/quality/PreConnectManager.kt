/*
 * Warms up HTTP connections by sending throwaway GET requests through a shared OkHttpClient, so
 * the client may already have a connection when real requests arrive. Builder collects the
 * accepted URLs into a set, and build hands that set to the manager. preConnect then starts one
 * fire-and-forget request per URL. The companion picks environment-specific base URLs and repeats
 * the whole warm-up on a timer after startup.
 */
package com.xiaomi.mico.quality

import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.service.UrlConfig.BaseUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class PreConnectManager(private val preConnectUrls: Set<String>) {

    class Builder {
        private val urls = HashSet<String>()

        fun addUrl(url: String?): Builder {
            // This rejects null, empty and non-"http" strings; "https" passes because it starts
            // with "http". The HashSet drops duplicate URLs.
            if (url == null || url.isEmpty() || !url.startsWith("http")) return this
            urls.add(url)
            return this
        }

        fun build() = PreConnectManager(urls)
    }

    /**
     * Each call starts its own coroutine in a new scope that nothing cancels. The coroutine only
     * builds and enqueues the request, and OkHttp runs the call on its own dispatcher.
     */
    private fun doPreConnect(url: String, client: OkHttpClient) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = Request.Builder().url(url).get().build()
                val call = client.newCall(request)
                call.enqueue(object : Callback {
                    // Failures are dropped, so a failed warm-up never reaches any caller.
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The body is closed without being read, which releases the response.
                        response.close()
                    }
                })
            } catch (e: Exception) {
                // This catches exceptions thrown while building or enqueuing the request, for
                // example Request.Builder.url rejecting a malformed URL.
                e.printStackTrace()
            }
        }
    }

    fun preConnect(client: OkHttpClient) {
        preConnectUrls.forEach { url ->
            doPreConnect(url, client)
        }
    }

    companion object {
        /**
         * Staging is checked before preview, so if both report true the pt4 URL wins. The raw URL
         * that is picked then goes through ApiConstants.resolveUrl.
         */
        private fun selectUrl(url: BaseUrl) = ApiConstants.resolveUrl(when {
            ApiConstants.isStagingEnv() -> url.pt4Url
            ApiConstants.isPrevEnv() -> url.preUrl
            else -> url.productUrl
        })


        // After a short startup delay, warms up the business server connections six times, two minutes apart.
        fun preConnectBusinessServer() {
            CoroutineScope(Dispatchers.IO).launch {
                delay(5 * 1000)
                repeat(times = 6) {
                    // The URLs are selected again in every round, so a change of environment
                    // between rounds changes the targets.
                    val manager = Builder()
                            .addUrl(selectUrl(BaseUrl.AIBOX_CONTENT))
                            .addUrl(selectUrl(BaseUrl.AIBOX_APP_INFO))
                            .addUrl(selectUrl(BaseUrl.AIBOX_USER))
                            .addUrl(selectUrl(BaseUrl.MARKET))
                            .build()
                    val okHttpClient = ApiManager.getInstance().okHttpClient
                    manager.preConnect(okHttpClient)
                    // The last round also waits before the coroutine ends, so the whole run lasts
                    // 5 s + 6 × 120 s = 725 s.
                    delay(120 * 1000)
                }
            }
        }
    }
}
