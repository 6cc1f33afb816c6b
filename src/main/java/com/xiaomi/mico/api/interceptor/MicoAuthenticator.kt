/*
 * OkHttp Authenticator that runs after a response asks for authentication. It asks the login
 * manager to re-authenticate; on success it returns a copy of the failed request for OkHttp to
 * retry.
 */
package com.xiaomi.mico.api.interceptor

import logging.Logger
import com.xiaomi.mico.api.MicoFactory
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class MicoAuthenticator : Authenticator {

    private val TAG = "MicoAuthenticator"

    override fun authenticate(route: Route?, response: Response): Request? {
        Logger.tag(TAG).log("token invalid, start refresh: " + response.request.url)
        return if (MicoFactory.getLoginManager().authenticate()) {
            Logger.tag(TAG).log("token invalid, refresh success: " + response.request.url)
            response.request.newBuilder().build()
        } else {
            Logger.tag(TAG).log("token invalid, refresh failed: " + response.request.url)
            // Returning null tells OkHttp not to retry, so the failing response goes back to the
            // caller.
            null
        }
    }
}
