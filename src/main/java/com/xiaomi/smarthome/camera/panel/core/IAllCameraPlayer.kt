/*
 * Declares the camera player operations a panel uses: starting and stopping single-surface or
 * two-view playback, quality, talk, mute, direction, camera switching and server commands.
 * Playback results come back through IPanelPlayCallback and command results through
 * XmActionCallback.
 */
package com.xiaomi.smarthome.camera.panel.core

import android.view.Surface
import com.xiaomi.smarthome.camera.XmActionCallback
import com.xiaomi.smarthome.fastvideo.VideoView

interface IAllCameraPlayer {

    fun stopPlay(playCallback: IPanelPlayCallback): Boolean

    fun startPlay(surface: Surface, playCallback: IPanelPlayCallback)

    /**
     * Takes two separate VideoViews, one per view, unlike startPlay, which takes a single Surface.
     */
    fun startSwitchCameraPlay(
        switchCamera: Int, isHorizontal: Boolean,
        videoViewSwitch1: VideoView, videoViewSwitch2: VideoView,
        playCallback: IPanelPlayCallback
    )

    fun stopSwitchCameraPlay(
        switchCamera: Int, playCallback: IPanelPlayCallback
    )

    fun setQuality(p: Int, callback: XmActionCallback)

    fun releaseClient(isOff: Boolean, playCallback: IPanelPlayCallback)

    fun isFirstFrame(): Boolean

    fun isCalling(): Boolean

    fun startCall(callback: XmActionCallback)

    fun stopCall()

    fun setVoiceType(p: Int)

    fun setDirection(value: Int, callback: XmActionCallback)

    fun setMute(mute: Boolean)

    fun switchCamera(toSwitchCamera: Int)

    fun sendServerCmd(
        type: Int,
        data: String,
        callback: XmActionCallback
    )

    companion object {
        /**
         * 左
         */
        const val LEFT = 1

        /**
         * 右
         */
        const val RIGHT = 2

        /**
         * 上
         */
        const val UP = 3

        /**
         * 下
         */
        const val DOWN = 4


        // DOME shares the value 1 with LEFT, so the camera type and direction groups must not be
        // mixed in one field.
        const val SWITCH_CAMERA_TYPE_UNSET = -1
        const val SWITCH_CAMERA_TYPE_DOME = 1
        const val SWITCH_CAMERA_TYPE_BOX = 0
        const val SWITCH_CAMERA_TYPE_MUL = -2
    }
}
