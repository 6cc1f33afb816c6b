/*
 * Implements IMicoNetWorkApi as one router-registered object that mostly delegates to the
 * LoginManager and ApiManager singletons. Location is read from the "area_code" preference.
 * Setting a location first updates ApiConstants, then drops cached services, then notifies the
 * account profile. Two helpers pick a base URL by the current server environment, checking staging
 * before preview.
 */
package com.xiaomi.mico.api

import android.content.Context
import android.os.Handler

import com.xiaomi.mico.api.service.IAreaCodeService
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.AccountProfile
import com.xiaomi.mico.common.application.AreaCode
import com.xiaomi.mico.common.application.AppChannelProvider
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.smarthome.router.annotation.RouterProvider
import com.xiaomi.smarthome.router.annotation.RouterService

import okhttp3.CookieJar

import rx.Observable
import rx.Scheduler

@RouterService(key = IMicoNetWorkApi.KEY)
object MicoNetWorkApiImp : IMicoNetWorkApi {
    /**
     * Built on first use and then reused, so every caller shares one jar wrapping the LoginManager
     * instance.
     */
    private val scopedCookieJar: CookieJar by lazy {
        DeviceScopedCookieJar(LoginManager.getInstance())
    }

    /**
     * Gives the router this object itself as the provided instance.
     */
    @RouterProvider
    @JvmStatic
    fun getInstance(): IMicoNetWorkApi {
        return this
    }

    override fun getApiResponseHandler(): ApiResponseHandler {
        return LoginManager.getInstance()
    }


    override fun refreshServiceToken(sid: String?): Observable<String> {
        return LoginManager.getInstance().refreshServiceToken(sid)
    }

    override fun getCookieJar(): CookieJar {
        return scopedCookieJar
    }

    override fun getLocation(): IAreaCodeService {
        // When area codes are disabled, the stored preference is ignored and CN is always
        // returned.
        if (!AppChannelProvider.isAreaCodeEnabled()) {
            return AreaCode.CN
        }
        // Falls back to CN's code when nothing is stored, and AreaCode.value maps the string back
        // to a service.
        val micoSid: String = PreferenceUtils.getString2(MicoApplication.globalContext, "area_code", AreaCode.CN.code)

        return AreaCode.value(micoSid)
    }

    override fun setLocation(code: String) {
        val service: IAreaCodeService = AreaCode.value(code)
        ApiConstants.MICO_SID = service.micoSid
        ApiConstants.areaCode = service

        // Runs after the constants change, so services are rebuilt against the new sid and area
        // code.
        ApiManager.getInstance().clearService()
        AccountProfile.getInstance().onLocationChanged()
    }

    override fun initLoginManager(context: Context, scheduler: Scheduler, handler: Handler) {
        LoginManager.getInstance().init(context, scheduler, handler)
    }

    override fun switchServerEnv(serverEnv: Int) {
        ApiManager.getInstance().switchMinaEnv(serverEnv)
    }

    fun getCustomToneUrl(): String {
        return if (ApiConstants.isStagingEnv()) {
            "http://speech-staging.example"
        } else if (ApiConstants.isPrevEnv()) {
            "https://speech-preview.example"
        } else {
            "https://speech.example"
        }
    }

    fun getMiAiBaseUrl(): String {
        return if (ApiConstants.isStagingEnv()) {
            "https://assistant-staging.example"
        } else if (ApiConstants.isPrevEnv()) {
            "https://assistant-preview.example"
        } else {
            "https://assistant.example"
        }
    }

}
