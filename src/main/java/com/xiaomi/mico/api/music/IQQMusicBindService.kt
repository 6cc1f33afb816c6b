/*
 * Declares QQ Music account binding: a suspend check for whether to show the bind page, WeChat and
 * QQ auth starters, refresh and release hooks, and an AuthCallback set through setAuthCallback.
 */
package com.xiaomi.mico.api.music

import android.app.Activity

interface IQQMusicBindService {

    /**
     * 判断 QQ 音乐账号是否需要引导用户去绑定微信或 QQ。
     */
    suspend fun needShowBindPage(): Boolean

    /**
     * 发起微信授权绑定流程。
     */
    fun startWeChatAuth(activity: Activity)

    /**
     * 发起 QQ 授权绑定流程。
     */
    fun startQQAuth(activity: Activity)

    /**
     * 刷新当前绑定状态。
     */
    fun onResume()

    /**
     * 释放绑定流程持有的资源。
     */
    fun release()

    /**
     * QQ 音乐授权入口。
     */
    fun startQQMusicAuth(activity: Activity?)

    /**
     * 设置授权流程回调。
     */
    fun setAuthCallback(callback: AuthCallback?)

    /**
     * Four events: start, success, failure with an Int code and nullable message, and account
     * fetched.
     */
    interface AuthCallback {
        fun onAuthSuccess()

        fun onAuthFail(code: Int, message: String?)

        fun onAuthStart()

        fun onAccountFetched()
    }

    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IQQMusicBindService"
    }
}
