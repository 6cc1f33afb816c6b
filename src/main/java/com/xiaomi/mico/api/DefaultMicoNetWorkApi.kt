/*
 * Implements IMicoNetWorkApi with fixed do-nothing behaviour. Init and setter calls ignore their
 * arguments. Lookups return null or OkHttp's NO_COOKIES jar. The response handler only supplies a
 * scheduler.
 */
package com.xiaomi.mico.api

import android.content.Context
import android.os.Handler
import com.xiaomi.mico.api.service.IAreaCodeService
import okhttp3.CookieJar
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

object DefaultMicoNetWorkApi : IMicoNetWorkApi {
    override fun initLoginManager(
        context: Context,
        scheduler: Scheduler,
        handler: Handler
    ) {
    }

    override fun getLocation(): IAreaCodeService? {
        return null
    }

    override fun setLocation(code: String) {
    }

    override fun refreshServiceToken(sid: String?): Observable<String> {
        // Emits exactly one null item and then completes, so subscribers receive no token rather
        // than an error.
        return Observable.just(null)
    }

    override fun getCookieJar(): CookieJar {
        return CookieJar.NO_COOKIES
    }

    override fun switchServerEnv(serverEnv: Int) {
    }

    override fun getApiResponseHandler(): ApiResponseHandler {
        // A new handler object is created on every call; it runs work on the IO scheduler and
        // leaves cancel and retry empty.
        return object : ApiResponseHandler {
            override fun getScheduler(): Scheduler {
                return Schedulers.io()
            }

            override fun cancel(apiRequest: ApiRequest<*>) {
            }

            override fun retry(apiRequest: ApiRequest<*>) {
            }
        }
    }
}
