/*
 * Supplies a no-op ILoginManager that reports the production environment and a fixed "micoapi"
 * sid. It has no user, passport or service info, and it never refreshes or authenticates.
 */
package com.xiaomi.mico.api.account

import com.xiaomi.mico.api.AccountInfo

import rx.Observable

object DefaultLoginManager : ILoginManager {
    override fun isProductionEnv(): Boolean {
        return true
    }

    override fun isAtEnv(): Boolean {
        return false
    }

    override fun isPrevEnv(): Boolean {
        return false
    }

    override fun getSid(): String {
        return "micoapi"
    }

    override fun onServerEnvSwitched() {

    }

    override fun getUserId(): String {
        return ""
    }

    override fun getPassportInfo(): AccountInfo.PassportInfo? {
        return null
    }

    override fun getServiceInfo(sid: String?): AccountInfo.ServiceInfo? {
        return null
    }

    /**
     * Returns false for any url, so callers never see a refresh.
     */
    override fun refreshTokenIfNeed(url: String?): Boolean {
        return false
    }

    /**
     * Returns Observable.empty() without reading or changing any account state.
     */
    override fun refreshServiceToken(sid: String?): Observable<String> {
        return Observable.empty()
    }

    override fun removeServiceInfo(sid: String?) {
    }

    /**
     * Authentication always fails here.
     */
    override fun authenticate(): Boolean {
        return false
    }

}
