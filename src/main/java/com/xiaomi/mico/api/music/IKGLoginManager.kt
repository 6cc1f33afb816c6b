/*
 * Declares KG login: init takes an auth listener, and loginByWx runs within a caller-supplied
 * CoroutineScope.
 */
package com.xiaomi.mico.api.music

import kotlinx.coroutines.CoroutineScope

interface IKGLoginManager {

    fun init(listener: KGMusicAuthListener)

    fun login()

    fun loginByWx(scope: CoroutineScope)

    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IKGLoginManager"
    }
}
