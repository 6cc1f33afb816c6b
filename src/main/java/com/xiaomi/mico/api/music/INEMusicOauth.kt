/*
 * Declares NE OAuth: showOauthView starts it from an Activity, and onActivityResult accepts
 * forwarded activity result arguments.
 */
package com.xiaomi.mico.api.music

import android.app.Activity
import android.content.Intent

interface INEMusicOauth {

    fun showOauthView(context: Activity)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IINEMusicOauth"
    }
}
