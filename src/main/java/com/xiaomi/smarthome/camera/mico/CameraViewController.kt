/*
 * Wraps one camera device in a controller that owns a video view and a lazily created player.
 * setCameraView builds a full-size VideoView bound to the device's full id. startConnect and
 * startPlay create the player on first use and forward to it; other playback calls also pass
 * straight through. View events (first video shown, click) are posted as messages to the handler
 * set by setListenerHandler. setCameraView must run before startPlay, or the player is given a
 * null view. release stops play, releases the client with force and drops the view and handler.
 */
package com.xiaomi.smarthome.camera.mico

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import android.widget.FrameLayout
import camera.util.PlayerConfig
import com.xiaomi.smarthome.camera.XmActionCallback
import com.xiaomi.smarthome.camera.XmVideoViewGl
import com.xiaomi.smarthome.device.api.DeviceStat
import com.xiaomi.smarthome.fastvideo.VideoView

class CameraViewController(deviceStat: DeviceStat) : ICameraViewController {
    companion object {
        private const val TAG = "CameraViewController"
    }

    /**
     * Construction throws IllegalArgumentException for a model MiCoCameraDevice rejects, so
     * creating this controller can fail.
     */
    private var mCameraDevice: MiCoCameraDevice = MiCoCameraDevice(deviceStat)
    private var mCameraPlayer: IMicoCameraPlayer? = null
    private var mContext: Context? = null
    private var mHandler: Handler? = null
    private var mVideoView: VideoView? = null

    /**
     * Does nothing when no handler was set or after release cleared it, so view events are dropped
     * then.
     */
    private fun sendMessage(what: Int, obj: Any?) {
        mHandler?.obtainMessage(what, obj)?.sendToTarget()
    }

    override fun isMute(): Boolean {
        // Before any player exists this reports muted, while isStart reports false.
        return mCameraPlayer?.isMute() ?: true
    }

    override fun isStart(): Boolean {
        return mCameraPlayer?.isStart() ?: false
    }

    override fun release() {
        stopPlay()
        mCameraPlayer?.releaseClient(true)
        mHandler = null
        mVideoView?.release()
        mVideoView = null
    }

    override fun sendCmdToDevice(cmd: Int, params: String?, callback: XmActionCallback?) {
        logd("sendCmdToDevice $cmd, $params")
        mCameraPlayer?.sendCmd(cmd, params, callback)
    }

    override fun setCameraView(layout: FrameLayout) {
        mContext = layout.context
        mVideoView = VideoView(layout.context, null, PlayerConfig.fullVideoView).apply {
            attachVideoRemote(mCameraDevice.getFullDid())
        }
        // Auto release is turned off, so the view lives until release calls mVideoView.release
        // explicitly.
        mVideoView!!.setAutoRelease(false)
        mVideoView!!.setTouchable(true)
        mVideoView!!.resetScale()
        // The video fills the layout in both directions.
        layout.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mVideoView?.setOnScaleListener(object : XmVideoViewGl.OnScaleListener{
            override fun onFirstVideoShow() {
                sendMessage(ICameraViewController.MSG_FIRST_VIDEO_SHOW, null)
            }
        })
        mVideoView?.setVideoViewListener(XmVideoViewGl.IVideoViewListener { sendMessage(ICameraViewController.MSG_ON_VIEW_CLICK, null) })
    }

    override fun setListenerHandler(handler: Handler) {
        mHandler = handler
        mCameraPlayer?.setHandle(handler)
    }

    override fun setMinScale(needMin: Boolean) {
        mVideoView?.setMinScale(needMin)
    }

    override fun setMute(mute: Boolean) {
        mCameraPlayer?:return
        mCameraPlayer!!.setMute(mute)
    }

    override fun startConnect() {
        // The player is created once and reused; it receives whatever handler is set right now,
        // possibly null, and a later setListenerHandler passes the new one on through setHandle.
        mCameraPlayer ?: run { mCameraPlayer = MicoCameraPlayer(mCameraDevice, mHandler) }
        mCameraPlayer?.startConnect()
    }

    override fun startPlay() {
        mCameraPlayer ?: run { mCameraPlayer = MicoCameraPlayer(mCameraDevice, mHandler) }
        logd("startPlay quality 0")
        // Quality 0 is requested on every start, before the view is handed to the player.
        mCameraPlayer?.setQuality(0, null)
        mCameraPlayer?.startPlay(mVideoView)
    }

    override fun stopPlay() {
        mCameraPlayer?.stopPlay()
    }

}
