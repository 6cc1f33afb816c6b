/*
 * Declares the controller contract handed out by MiCoCameraSDK, and the what codes of messages
 * sent to the listener handler. The codes run from 101 to 108. CameraViewController itself posts
 * only MSG_FIRST_VIDEO_SHOW and MSG_ON_VIEW_CLICK, both with a null obj.
 */
package com.xiaomi.smarthome.camera.mico

import android.os.Handler
import android.widget.FrameLayout
import com.xiaomi.smarthome.camera.XmActionCallback

interface ICameraViewController {

    companion object {
        const val MSG_DEVICE_PROGRESS_UPDATE = 101
        const val MSG_FIRST_VIDEO_SHOW = 102
        const val MSG_PLAYER_ERROR = 103
        const val MSG_SERVER_CMD = 104
        const val MSG_ON_DISCONNECT = 105
        const val MSG_ON_CONNECT = 106
        const val MSG_ON_VIEW_CLICK = 107
        const val MSG_FIRST_VIDEO_FRAME = 108
    }

    fun isMute(): Boolean
    fun isStart(): Boolean
    fun release()
    fun sendCmdToDevice(cmd: Int, params: String?, callback: XmActionCallback?)
    fun setCameraView(layout: FrameLayout )
    fun setListenerHandler(handler: Handler)
    fun setMinScale(needMin: Boolean)
    fun setMute(mute: Boolean)
    fun startConnect()
    fun startPlay()
    fun stopPlay()

}
