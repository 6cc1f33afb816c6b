package com.xiaomi.mico.api.music

/**
 * A failure names the way of binding (app_jump, wechat), the error code and its message.
 */
interface KGMusicAuthListener {
    fun onKGMusicAuthSuccess()
    fun onKGMusicAuthFail(bindMethod: String, code: Int, message: String)
}
