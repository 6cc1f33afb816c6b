/*
 * Declares the network contract that the app obtains through a router under KEY. It covers login
 * setup, response handling, cookies, area-code location, server-environment switching and
 * service-token refresh.
 */
package com.xiaomi.mico.api

import android.content.Context
import android.os.Handler

import com.xiaomi.mico.api.service.IAreaCodeService

import okhttp3.CookieJar

import rx.Observable
import rx.Scheduler

interface IMicoNetWorkApi {
    companion object {
        const val KEY = "com.xiaomi.mico.api.IMicoNetWorkApi"
    }

    fun initLoginManager(context: Context, scheduler: Scheduler, handler: Handler)
    fun getApiResponseHandler(): ApiResponseHandler

    fun getCookieJar(): CookieJar
    fun getLocation(): IAreaCodeService?
    fun setLocation(code: String)
    fun switchServerEnv(serverEnv: Int)
    fun refreshServiceToken(sid: String?): Observable<String>

}
