/*
 * Declares the player operations CameraViewController forwards to: connect, play into a VideoView,
 * stop, mute, quality, device commands and the event handler. The controller calls releaseClient
 * with force true.
 */
package com.xiaomi.smarthome.camera.mico

import android.os.Handler
import com.xiaomi.smarthome.camera.XmActionCallback
import com.xiaomi.smarthome.fastvideo.VideoView

interface IMicoCameraPlayer {
    fun isMute(): Boolean
    fun isStart(): Boolean
    fun releaseClient(force: Boolean)
    fun sendCmd(cmd: Int, params: String?, callback: XmActionCallback?)
    fun setHandle(handle: Handler?)
    fun setMute(mute: Boolean)
    fun setQuality(quality: Int, callback: XmActionCallback?)
    fun startConnect()
    fun startPlay(videoView: VideoView?)
    fun stopPlay(): Boolean
}
