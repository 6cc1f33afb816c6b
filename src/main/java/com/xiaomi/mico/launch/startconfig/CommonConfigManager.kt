/*
 * Fetches the app configuration from the server in a main-scope coroutine and copies each section
 * the response carries into local preferences, also handing the web host whitelist to
 * WebViewUtils. Errors go through the inherited exceptionHandler to onError, which logs them.
 */
package com.xiaomi.mico.launch.startconfig

import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.WebViewUtils
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import coroutine.CoroutineManager
import logging.Logger3

/**
 * 公共配置管理器
 * 用于同步和管理通用配置信息（域名优化、API监控、Web信任域名白名单）
 */
object CommonConfigManager : CoroutineManager() {

    /**
     * Throwable.message can be null, so the throwable is passed as well to keep the stack trace.
     */
    override fun onError(throwable: Throwable) {
        Logger3.error("CommonConfigManager", throwable.message, throwable)
    }

    /**
     * 从服务器同步公共配置到本地
     * 包括：域名优化配置、API监控配置、Web信任域名白名单
     */
    fun syncCommonConfig() {
        CoroutineScopes.INSTANCE.mainScope.launchInScope(exceptionHandler) {
            val response = ApiManager.getInstance()
                .getService(OperationConfigApi::class.java)
                .getAppConfig()
            // A missing body, or any missing section below, leaves the stored values untouched.
            val data = response.data ?: return@launchInScope
            data.dnsConfig?.let {
                UserPreference.setEnableDnsOptimizing(it.enableDnsOptimizing)
                UserPreference.setDnsOptimizingHosts(it.intervenedHost)
            }
            data.apiMonitorConfig?.let {
                UserPreference.setApiMonitorConfig(it)
            }
            data.webHostsWhiteList?.let {
                WebViewUtils.setExtraHosts(it)
                UserPreference.setWebHostsWhiteList(it)
            }
        }
    }
}
