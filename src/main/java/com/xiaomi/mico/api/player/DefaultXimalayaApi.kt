/*
 * Answers every Ximalaya query with false: any auth result counts as not handled and no VIP is
 * reported.
 */
package com.xiaomi.mico.api.player

import android.content.Intent
import com.xiaomi.mico.api.model.Music

object DefaultXimalayaApi : IXimalayaApi {
    override fun handleAuthResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
    override fun isXimalayaCustomVipFree(station: Music.Station?): Boolean = false
    override fun isXmlyVipOpened(): Boolean = false
}
