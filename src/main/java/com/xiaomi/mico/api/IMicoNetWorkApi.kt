package com.xiaomi.mico.api

import android.content.Context
import android.os.Handler

import com.xiaomi.mico.api.service.IAreaCodeService

import okhttp3.CookieJar

import rh.d_2
import rh.g_2

interface IMicoNetWorkApi {
    companion object {
        /**
         * Router lookup key: MicoNetWorkApiImp registers under it and MicoNetFactory resolves by
         * it, so both must stay equal.
         */
        const val KEY = "com.xiaomi.mico.api.IMicoNetWorkApi"
    }

    fun initLoginManager(context: Context, scheduler: g_2, handler: Handler)
    fun getApiResponseHandler(): ApiResponseHandler

    fun getCookieJar(): CookieJar
    fun getLocation(): IAreaCodeService
    fun setLocation(code: String)
    fun switchServerEnv(serverEnv: Int)
    fun refreshServiceToken(sid: String?): d_2<String>

}
