package com.xiaomi.mico.api.music

import kotlinx.coroutines.CoroutineScope

/**
 * No-op fallback for the KG login manager.
 */
object DefaultKGLoginManager : IKGLoginManager {

    /**
     * The listener is never stored or called, so no auth event ever arrives.
     */
    override fun init(listener: KGMusicAuthListener) = Unit

    override fun login() = Unit

    override fun loginByWx(scope: CoroutineScope) = Unit
}
