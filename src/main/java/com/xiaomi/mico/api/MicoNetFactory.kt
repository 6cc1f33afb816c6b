/*
 * Resolves the IMicoNetWorkApi implementation once, on first access, from VelvaVioRouter by its
 * KEY. It falls back to DefaultMicoNetWorkApi when the router returns null.
 */
package com.xiaomi.mico.api

import com.xiaomi.smarthome.component.VelvaVioRouter

object MicoNetFactory {

    private val _loginManager: IMicoNetWorkApi by lazy { createNetWorkManager() }

    private fun createNetWorkManager(): IMicoNetWorkApi {
        return VelvaVioRouter.getService(IMicoNetWorkApi::class.java, IMicoNetWorkApi.KEY) ?: DefaultMicoNetWorkApi
    }

    @JvmStatic
    fun getNetWorkManager(): IMicoNetWorkApi {
        return _loginManager
    }
}
