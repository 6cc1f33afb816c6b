package com.xiaomi.mico.api.music

/**
 * Neither callback carries a payload, so no failure reason is passed.
 */
interface KGMusicAuthListener {
    fun onKGMusicAuthSuccess()
    fun onKGMusicAuthFail()
}
