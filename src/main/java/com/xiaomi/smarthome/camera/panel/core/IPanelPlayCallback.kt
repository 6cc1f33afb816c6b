/*
 * Receives playback events from a player: progress, first frame, errors, video size and control
 * data bytes.
 */
package com.xiaomi.smarthome.camera.panel.core

interface IPanelPlayCallback {

    fun onProgress(p: Int)

    fun onFirstFrame()

    fun onErrorInfo(int: Int, msg: String?)

    fun setVideoSize(videoWidth: Int, videoHeight: Int)

    fun onCtrlData(did: String?, type: Int, data: ByteArray?)

}
