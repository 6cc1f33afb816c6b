/*
 * OkHttp interceptor that asks the login manager, by the request URL, whether a token refresh is
 * needed, then sends the request on through the chain.
 */
package com.xiaomi.mico.api.interceptor

import com.xiaomi.mico.api.MicoFactory
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MicoAuthInterceptor : Interceptor {
    private fun refreshTokenIfNeed(url: String): Boolean {
        return MicoFactory.getLoginManager().refreshTokenIfNeed(url)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // A refreshed token requires rebuilding the request from the chain
        if (refreshTokenIfNeed(request.url.toString())) {
            // The copy is built from chain.request() without changes, so it has the same URL,
            // headers and body as the original.
            return chain.proceed(chain.request().newBuilder().build())
        }
        return chain.proceed(request)
    }
}
