/*
 * Ignores OAuth requests: no view is shown and activity results are dropped without inspection.
 */
package com.xiaomi.mico.api.music

import android.app.Activity
import android.content.Intent

/**
 * No-op fallback for NE OAuth manager.
 */
object DefaultNEMusicOauth : INEMusicOauth {
    override fun showOauthView(context: Activity) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
