/*
 * Declares Ximalaya hooks: one takes a request code, result code and Intent and answers with a
 * Boolean, and two are VIP checks.
 */
package com.xiaomi.mico.api.player

import android.content.Intent
import com.xiaomi.mico.api.model.Music

interface IXimalayaApi {
    companion object {
        const val KEY = "com.xiaomi.mico.api.player.IXimalayaApi"
    }

    fun handleAuthResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun isXimalayaCustomVipFree(station: Music.Station?): Boolean
    fun isXmlyVipOpened(): Boolean
}
