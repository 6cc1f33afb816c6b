/*
 * Drives live video from one camera by combining a shared connection client from
 * PanelConnectManager with a RemoteCameraPlayer. Connection and stream events are forwarded as
 * Messages to a caller-supplied Handler. startPlay registers the listener, then either connects or
 * asks for video at once, and starts the decoder on the VideoView surface once that surface
 * exists. sendVideoStart arms a 60-second first-frame watchdog on a main-looper handler. Every
 * error path runs stopPlay, which tears down the player and sends the stop command. Quality and
 * mute are cached in fields and pushed as P2P commands only while playing or connected, and
 * releaseClient detaches the caller's handler and hands the connection back to the manager.
 */
package com.xiaomi.smarthome.camera.mico

import video.player.RemoteCameraPlayer
import camera.util.AvLog

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.velvavio.camera.CameraDevice
import com.xiaomi.smarthome.camera.ICameraPlayerListener
import com.xiaomi.smarthome.camera.IXmConnectionClient
import com.xiaomi.smarthome.camera.XmActionCallback
import com.xiaomi.smarthome.camera.panel.manager.PanelConnectManager
import com.xiaomi.smarthome.fastvideo.VideoFrameDecoderEmpty
import com.xiaomi.smarthome.fastvideo.VideoView
import com.xiaomi.smarthome.plugin.DeviceModelManager

import org.json.JSONException
import org.json.JSONObject

/**
 * The outward handler is nullable and can be swapped with setHandle, so events posted while it is
 * null are logged and dropped.
 */
class MicoCameraPlayer(private val mCameraDevice: CameraDevice, private var handler: Handler?) : IMicoCameraPlayer {
    private var mRemoteCameraPlayer: RemoteCameraPlayer? = null
    private var mStart: Boolean = false
    private var mProgress: Int = 0
    private var isFirstFrame: Boolean = false
    private var mIsPlaying: Boolean = false
    private var mMute: Boolean = true
    private var mSendErrorState = false
    /**
     * init appends the device fullDid, so every log line names its device.
     */
    private var TAG = "APCP_"
    /**
     * -1 means no quality has been chosen; sendQuality skips it, but sendVideoCmd still writes it
     * into the start command.
     */
    private var mQuality: Int = -1
    /**
     * One-shot callback: the next quality command (265) or start command (258) takes it and then
     * clears it.
     */
    private var mQualityCallback: XmActionCallback? = null
    /**
     * The last size reported by the player's size listener, reapplied when startPlay runs again
     * while already playing.
     */
    private var mWidth = 0
    private var mHeight = 0
    private val mXmConnectionClient: IXmConnectionClient
    /**
     * This internal main-looper handler only runs the watchdog and the isFirstFrame reset; it is
     * separate from the outward handler.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Watchdog for the first frame. It fires only while playing, before any frame arrives,
            // and only if no error has been reported yet. It then reports -10 and posts
            // MSG_ON_DISCONNECT.
            if (msg.what == MSG_CHECK_FIRST_FRAME) {
                if (mIsPlaying && !isFirstFrame && !mSendErrorState) {
                    sendErrorInfo(-10, "sendVideoStart timeout")
                    sendMessage(ICameraViewController.MSG_ON_DISCONNECT, -10)
                }
            }
        }
    }
    private val mCameraPlayerListener = object : ICameraPlayerListener {
        // sendErrorInfo stops playback before the disconnect is posted, so receivers see a stopped
        // player.
        override fun onDisconnectedWithCode(arg: Int) {
            AvLog.logAllFormat(TAG, "onDisconnectedWithCode %d", arg)
            sendErrorInfo(arg, "onDisconnectedWithCode")
            sendMessage(ICameraViewController.MSG_ON_DISCONNECT, arg)
        }

        override fun onPause() {
        }

        override fun onConnected() {
            AvLog.logAll(TAG, "onConnected")
            // Video is requested before MSG_ON_CONNECT is posted, so the stream is asked for as
            // soon as the link is up.
            sendVideoStart()
            sendMessage(ICameraViewController.MSG_ON_CONNECT, 0)
        }

        override fun onProgress(progress: Int) {
            mProgress = progress
            sendMessage(ICameraViewController.MSG_DEVICE_PROGRESS_UPDATE, progress)
        }

        override fun onRetry(errorCode: Int, errorInfo: String, retryCount: Int) {
        }

        override fun onVideoData(frameData: ByteArray, frameInfo: ByteArray) {
            // Only the first frame after a reset posts MSG_FIRST_VIDEO_FRAME. Later frames are
            // ignored here.
            if (!isFirstFrame) {
                isFirstFrame = true
                sendMessage(ICameraViewController.MSG_FIRST_VIDEO_FRAME, 0)
                AvLog.logAll(TAG, "onFirstFrame")
            }
        }

        override fun onResume() {
        }

        override fun onAudioData(frameData: ByteArray?, frameInfo: ByteArray?) {
        }

        override fun onError(errorCode: Int, errorInfo: String?) {
            sendErrorInfo(errorCode, errorInfo)
            // Unlike the other messages, MSG_PLAYER_ERROR carries the error text as its obj, not an
            // int.
            sendMessage(ICameraViewController.MSG_PLAYER_ERROR, errorInfo)
        }

        override fun onCtrlData(cmd: Int, data: ByteArray?) {
            AvLog.logAllFormat(TAG, "onCtrlData %d", cmd)
            sendMessage(ICameraViewController.MSG_SERVER_CMD, cmd)
        }

        // A plain disconnect posts code 0 and, unlike onDisconnectedWithCode, does not stop
        // playback.
        override fun onDisConnected() {
            AvLog.logAll(TAG, "onDisConnected")
            sendMessage(ICameraViewController.MSG_ON_DISCONNECT, 0)
        }

        override fun onRdtDataReceived(rDtData: ByteArray?) {

        }
    }


    init {
        TAG += mCameraDevice.fullDid
        AvLog.debug(TAG, "create")
        mXmConnectionClient = PanelConnectManager.instance().getConnection(mCameraDevice, mCameraDevice.supportMISS)
    }

    override fun sendCmd(cmd: Int, params: String?, callback: XmActionCallback?) {
        AvLog.logAll(TAG, "sendCmd: $cmd, $params")
        mXmConnectionClient.sendP2pCmd(cmd, params, callback)
    }

    override fun setHandle(handle: Handler?) {
        handler = handle
    }

    /**
     * Acts only on a real change; when connected, muting sends command 261 and unmuting sends 260
     * through sendAudio.
     */
    override fun setMute(mute: Boolean) {
        if (mMute != mute) {
            mMute = mute
            mRemoteCameraPlayer?.setMute(mute)
            if (mXmConnectionClient.isConnected()) {
                sendAudio()
            }
        }
    }

    /**
     * When not playing, the value is only stored and later travels inside the start command built
     * by sendVideoCmd.
     */
    override fun setQuality(quality: Int, callback: XmActionCallback?) {
        mQuality = quality
        mQualityCallback = callback
        if (mIsPlaying) {
            sendQuality()
        }
    }

    override fun startConnect() {
        AvLog.logAll(TAG, "FIRST_RENDER:startConnect ${mXmConnectionClient.isConnected()}")
        if (!mXmConnectionClient.isConnected()) {
            // Auto video is turned off, so after connecting the stream starts only through
            // sendVideoStart from onConnected.
            mXmConnectionClient.setAutoVideo(false)
            mXmConnectionClient.startConnect(false, null, null)
        }
    }

    override fun startPlay(videoView: VideoView?) {
        AvLog.logAll(TAG, "FIRST_RENDER:startPlay connected ${mXmConnectionClient.isConnected()}")
        startPlayPre()
        if (!mXmConnectionClient.isConnected()) {
            mProgress = 31
            mXmConnectionClient.setAutoVideo(false)
            mXmConnectionClient.startConnect(false, null, null)
        } else {
            // A view reattached to a running stream gets the cached size at once.
            if (mIsPlaying && mWidth > 0 && mHeight > 0) {
                videoView?.setVideoSize(mWidth, mHeight)
                AvLog.logAll(TAG, "already playing")
            }
            mProgress = 91
            sendVideoStart()
        }
        // The player is looked up by fullDid; its size listener keeps mWidth and mHeight current.
        mRemoteCameraPlayer = RemoteCameraPlayer.getPlayer(mCameraDevice.fullDid)
        mRemoteCameraPlayer?.setVideoSizeListener { mediaPlayer, width, height, sarNum, sarDen ->
            mWidth = width
            mHeight = height
            videoView?.setVideoSize(width, height)
        }
        // The decoder starts only once the surface is available: audio type 2 for models in
        // sOpusModels, else 1; codec value 1 for H264 models, else 2.
        videoView?.checkWithSurfaceAvailableListener(VideoFrameDecoderEmpty.OnSurfaceAvailableListener {
            val audioType = if (MiCoCameraDevice.sOpusModels.contains(mCameraDevice.model)) {
                2  // opus
            } else {
                1
            }
            AvLog.logAll(TAG,
                    "start check audio ${mCameraDevice.audioType}, $audioType, ${mCameraDevice.isH264Model()}")
            mRemoteCameraPlayer?.startPlayer(videoView.surface, true,
                    audioType, if (mCameraDevice.isH264Model()) {
                1 //h264值类型
            } else {
                2
            }, mCameraDevice.audioSampleRate, 1)
        })
        // Set at once, even though the player may still be waiting for its surface.
        mStart = true
    }

    /**
     * Clears the flags, stops and drops the player, sends stop command 259 if connected, forces
     * mute, then cancels the watchdog; always returns true.
     */
    override fun stopPlay(): Boolean {
        AvLog.logAll(TAG, "stopPlay")
        mIsPlaying = false
        mStart = false
        mRemoteCameraPlayer?.stopPlayer()
        mRemoteCameraPlayer = null
        if (mXmConnectionClient.isConnected()) {
            sendVideoCmd(false)
        }
        // If the stream was unmuted and the link is up, this also sends mute command 261.
        setMute(true)
        mHandler.removeMessages(MSG_CHECK_FIRST_FRAME)
        return true
    }

    /**
     * The handler is cleared first so late callbacks are dropped; force is passed through to the
     * manager.
     */
    override fun releaseClient(force: Boolean) {
        AvLog.logAll(TAG, "releaseClient")
        handler = null
        mXmConnectionClient.releaseListener(mCameraPlayerListener)
        PanelConnectManager.instance().releaseClient(mCameraDevice, mXmConnectionClient, mCameraPlayerListener, force)
    }

    override fun isStart(): Boolean {
        return mStart
    }

    override fun isMute(): Boolean {
        return mMute
    }

    /**
     * Sends command 265 with a one-key object, for example quality 2 gives {"videoquality":2}, and
     * uses up the pending callback.
     */
    private fun sendQuality() {
        if (mQuality != -1) {
            val param = getSingleParams("videoquality", mQuality)
            mXmConnectionClient.sendP2pCmd(265, param.toString(), mQualityCallback)
            mQualityCallback = null
        }
    }

    /**
     * Cancels any disconnect the manager has queued for this device and clears the error latch so
     * the watchdog can report again.
     */
    private fun startPlayPre() {
        PanelConnectManager.instance().removeDisconnectMsg(mCameraDevice.fullDid)
        mSendErrorState = false
        mXmConnectionClient.setStreamClient(mCameraPlayerListener)
        // The reset is posted rather than done directly, so it runs on the main looper after the
        // work already queued there.
        mHandler.post {
            isFirstFrame = false
        }
    }

    companion object {
        /**
         * 60000 ms, so a missing first frame is reported after 60 seconds.
         */
        private const val CHECK_DELAY_MILLIS = 60000
        private const val MSG_CHECK_FIRST_FRAME = 1
    }

    /**
     * Marks playing; MISS devices get start command 258, others are resumed. Removing the old
     * message first keeps at most one watchdog pending.
     */
    private fun sendVideoStart() {
        mIsPlaying = true
        if (mCameraDevice.supportMISS) {
            sendVideoCmd(true)
        } else {
            mXmConnectionClient.resumeClient()
        }
        mHandler.removeMessages(MSG_CHECK_FIRST_FRAME)
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_FIRST_FRAME, CHECK_DELAY_MILLIS.toLong())
    }

    private fun sendMessage(msg: Int, obj: Any?) {
        // A local copy, so a concurrent setHandle cannot change the handler between the null check
        // and the send.
        val handler = handler
        if (handler == null) {
            AvLog.logAll(TAG, "sendMessage handler is null $msg")
        }
        handler?.obtainMessage(msg, obj)?.sendToTarget()
    }

    /**
     * Any error resets the frame and playing flags and runs stopPlay. The latch then stays true
     * until startPlayPre, which keeps the watchdog from reporting on top of this error.
     */
    private fun sendErrorInfo(errorCode: Int, errorInfo: String?) {
        AvLog.logAll(TAG, "sendErrorInfo $errorCode  $errorInfo $mSendErrorState")
        isFirstFrame = false
        mIsPlaying = false
        stopPlay()
        if (!mSendErrorState) {
            mSendErrorState = true
        }
    }

    /**
     * Start extends the model's extra JSON, for example quality 1 while unmuted adds
     * "videoquality":1 and "enableaudio":1; stop sends 259 with an empty object.
     */
    private fun sendVideoCmd(start: Boolean) {
        val jsonObject: JSONObject
        if (start) {
            AvLog.logAll(TAG, "startVideo")
            jsonObject = DeviceModelManager.getStartExtra(mCameraDevice.model, mCameraDevice.fullDid)
            try {
                jsonObject.put("videoquality", mQuality)
                jsonObject.put("enableaudio", if (isMute()) 0 else 1)
            } catch (e: JSONException) {
                AvLog.errorFormat(TAG, "jsonException %s", e.toString())
            }
            val param = jsonObject.toString()
            mXmConnectionClient.sendP2pCmd(258, param,
                    mQualityCallback)
            mQualityCallback = null
        } else {
            jsonObject = JSONObject()
            mXmConnectionClient.sendP2pCmd(259, jsonObject.toString(),
                    null)
        }
    }

    /**
     * Muted gives status 1 and command 261, unmuted gives status 0 and command 260; both carry an
     * empty JSON object.
     */
    private fun sendAudio() {
        val status = if (isMute()) 1 else 0
        val cmd = if (status == 0) 260 else 261
        val paramJson = JSONObject()
        mXmConnectionClient.sendP2pCmd(cmd, paramJson.toString(), null)
    }


    /**
     * If put throws, the error is logged and the empty object is returned.
     */
    private fun getSingleParams(key: String, value: Any?): JSONObject {
        val param = JSONObject()
        try {
            param.put(key, value)
        } catch (e: JSONException) {
            AvLog.error(TAG, "JSONException:" + e.localizedMessage)
        }
        return param
    }
}
