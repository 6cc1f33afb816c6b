/*
 * Keeps one camera player per full device id in a synchronized companion map and drives a live
 * view over a P2P connection client obtained from PanelConnectManager. startPlay, or
 * startSwitchCameraPlay for two-view devices, first runs the shared setup in startPlayPre, which
 * registers the stream listener and a progress animation. It then binds RemoteCameraPlayer
 * instances to surfaces and either wakes a low-power camera, connects, or sends the start-video
 * command on an existing connection. The listener turns connection, frame, audio and control
 * events into progress, first-frame, audio playback and talk-start handling. A main-looper Handler
 * times out a missing first frame and retries wake-up, and every error goes through sendErrorInfo,
 * which stops playback and reports once per play session.
 */
package com.xiaomi.smarthome.camera.panel.core

import byteutil.ByteEncoder
import encoding.DescriptorFactory
import video.player.RemoteCameraPlayer
import camera.util.ApiProvider
import camera.util.AvLog
import camera.util.PlayerConfig

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.animation.AccelerateDecelerateInterpolator

import audio.AudioEngine

import com.tutk.ConnectAuthHelper
import com.tutk.UriParser
import com.tutk.TutkConnectionClient
import com.xiaomi.smarthome.camera.ICameraPlayerListener
import com.xiaomi.smarthome.camera.IXmConnectionClient
import com.xiaomi.smarthome.camera.XmActionCallback
import com.xiaomi.smarthome.camera.panel.config.PanelSharePrefsManager
import com.xiaomi.smarthome.camera.panel.manager.PanelConnectManager
import com.xiaomi.smarthome.device.api.Callback
import com.xiaomi.smarthome.fastvideo.VideoView
import com.xiaomi.smarthome.mjbuffer.MjBuffer
import com.xiaomi.smarthome.plugin.DeviceModelManager

import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

/**
 * Per-device playback state lives in plain fields with no locking: the current play callback,
 * mute, call and quality flags, the camera channel and the last video sizes. Only the companion
 * map is guarded by synchronization.
 */
class AllPanelCameraPlayer(val mCameraDevice: PanelCameraDevice) : IAllCameraPlayer {

    companion object {

        /**
         * 已经在通话中, 重复通话
         */
        const val CALL_RESP_ALREADY_IN_CALL = -1
        /**
         * Reported to the pending call callback when the speaker-start response parses to a
         * negative value other than CALL_RESP_ALREADY_IN_CALL.
         */
        const val CALL_RESP_ERROR_OTHER = -2

        /**
         * Delay in milliseconds (one minute) between sending video start and checking that a first
         * frame has arrived.
         */
        private const val CHECK_DELAY_MILLIS = 60000
        /**
         * Handler message ids. Both are removed in stopPlay, so no check outlives a stopped
         * session.
         */
        private const val MSG_CHECK_FIRST_FRAME = 1
        private const val MSG_CHECK_WAKE_UP = 2

        private val sAllCameraPlayers: MutableMap<String, AllPanelCameraPlayer> = hashMapOf()


        @Synchronized
        fun clear() {
            // Stops and force-releases every cached player before emptying the map. Passing null
            // to stopPlay skips its callback check, so each player is stopped.
            AvLog.debug("AllPanelCameraPlayer", "clear sAllCameraPlayers " + sAllCameraPlayers.size)
            sAllCameraPlayers.values.forEach {
                it.stopPlay(null)
                it.releaseClient(true, null)
            }
            sAllCameraPlayers.clear()
        }

        /**
         * 获取指定did的播放器
         */
        @Synchronized
        fun getCameraClient(cameraDevice: PanelCameraDevice): AllPanelCameraPlayer {
            AvLog.debug("AllPanelCameraPlayer", "getCameraClient before")
            // Returns the cached instance for this full did or creates and stores one, so repeated
            // calls for the same device share one connection client and one set of state.
            val player = sAllCameraPlayers[cameraDevice.getFullDid()]
                ?: AllPanelCameraPlayer(cameraDevice).also {
                    sAllCameraPlayers[cameraDevice.getFullDid()] = it
                }
            return player
        }

        /**
         * 释放指定did的播放器
         */
        @Synchronized
        fun release(did: String) {
            // remove yields a player only if one was cached; apply stops it and passes it on so
            // run can force-release its client. An unknown did does nothing.
            sAllCameraPlayers.remove(did)?.apply { stopPlay(null) }?.run {
                releaseClient(true, null)
            }
        }

        /**
         * 清除除指定did以外的播放器
         */
        @Synchronized
        fun clear(exceptDid: String) {
            AvLog.debug(
                "AllPanelCameraPlayer",
                "clear sAllCameraPlayers except $exceptDid ${sAllCameraPlayers.size}"
            )
            // Every player except the excepted one is stopped and released first. The excepted
            // entry is read before clear() and put back afterwards only if it existed, so it
            // survives untouched.
            sAllCameraPlayers.forEach { (did, player) ->
                if (!TextUtils.equals(exceptDid, did)) {
                    player.stopPlay(null)
                    player.releaseClient(true, null)
                }
            }
            sAllCameraPlayers[exceptDid].also {
                sAllCameraPlayers.clear()
            }?.also {
                sAllCameraPlayers[exceptDid] = it
            }
        }

        /**
         * 方向转byte
         */
        private fun dirToByte(dir: Int): Byte {
            // Maps the panel direction to the byte used in the binary pan-tilt command: 1→0x03,
            // 3→0x01, 4→0x02, and every other value→0x06.
            return when (dir) {
                1 -> 0x03.toByte()
                3 -> 0x01.toByte()
                4 -> 0x02.toByte()
                else -> 0x06.toByte()
            }
        }
    }

    /**
     * Bound to the main looper, so the first-frame timeout and the wake-up retries both run on the
     * UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_CHECK_FIRST_FRAME -> {
                    // A late timeout is ignored after stopPlay, after a frame has arrived, or once
                    // an error was already reported in this session.
                    if (mIsPlaying && !isFirstFrame && !mSendErrorState) {
                        sendErrorInfo(-10, "sendVideoStart timeout")
                    }
                }

                MSG_CHECK_WAKE_UP -> {
                    // Retry scheduled by the failure branch of checkWakeup's callback.
                    checkWakeup()
                }
            }
        }
    }

    /**
     * Suffixed with the full did in init, so log lines from several cameras can be told apart.
     */
    private var TAG = "APCP_"
    /**
     * Cleared when a session starts (posted in startPlayPre) and on error. It is set by the first
     * video frame that arrives while a play callback is attached.
     */
    private var isFirstFrame = false
    private var mPanelPlayCallback: IPanelPlayCallback? = null
    private var mCMDCallback: XmActionCallback? = null
    private var mCallCallback: XmActionCallback? = null     //喊话回调
    private var mRemoteCameraPlayer: RemoteCameraPlayer? = null
    /**
     * mRemoteCameraPlayer1 and mRemoteCameraPlayer2 render the two channels of a split-view
     * device, keyed by the full did with _0 and _10 appended.
     */
    private var mRemoteCameraPlayer1: RemoteCameraPlayer? = null
    private var mRemoteCameraPlayer2: RemoteCameraPlayer? = null
    /**
     * Set by sendVideoStart and cleared by stopPlay and sendErrorInfo. It gates quality sends,
     * channel switching, size re-application and the first-frame timeout.
     */
    private var mIsPlaying = false
    /**
     * Latches on the first error so sendErrorInfo stops and reports only once. startPlayPre
     * re-arms it for each new session.
     */
    private var mSendErrorState = false
    /**
     * Consecutive wake-up failures. It is reset on success and when retries give up.
     */
    private var mWakeUpTimes = 0

    //是否静音
    private var mMute = true

    //是否在喊话
    private var isCalling = false

    //设置清晰度
    private var mQuality = -1
    /**
     * Pending callback for the next quality command. sendQuality hands it to one command and then
     * clears it, so a quality set while not playing keeps its callback until video starts.
     */
    private var mQualityCallback: XmActionCallback? = null
    private var mAudioEngine: AudioEngine? = null

    /**
     * Latest connection progress. It comes from the listener, or is set to 31 when a connection is
     * started and 91 when one already exists; the animator never displays more than this value.
     */
    private var mProgress = 0
    /**
     * Last value passed to onProgress, used to suppress repeated reports of the same number.
     */
    private var mLastProgress = 0 //上次的progress
    private var mProgressAnimator: ValueAnimator? = null

    //当前摄像头类型
    private var mCurrentCameraType = -1

    //当前的视频通道
    private var mCurrentCameraChan = -1

    init {
        // TAG is completed at construction, before any playback method can log with it.
        TAG += mCameraDevice.getFullDid()
        AvLog.debug(TAG, "create")
    }

    /**
     * Obtained once per player, passing whether the device supports MISS, so the kind of client
     * stays fixed for this player's lifetime.
     */
    private val mXmConnectionClient: IXmConnectionClient =
        PanelConnectManager.instance()
            .getConnection(mCameraDevice, mCameraDevice.getSupportMISS())

    // hualai connect protocol
    private val mHualaiTutkHelper = ConnectAuthHelper()
    //分频屏时使用
    private var mWidth2 = 0
    /**
     * mWidth2/mHeight2 hold the size of the second split-view channel and mWidth/mHeight the main
     * or first channel. startSwitchCameraPlay and startXmConnectionClient re-apply them when
     * playback is already running.
     */
    private var mHeight2 = 0
    private var mWidth = 0
    private var mHeight = 0

    /**
     * Stream listener attached to the connection client in startPlayPre and detached in
     * releaseClient. Its callbacks feed progress, first-frame, audio, control and error handling.
     */
    private val mCameraPlayerListener: ICameraPlayerListener = object : ICameraPlayerListener {
        override fun onDisConnected() {
            AvLog.logAll(TAG, "onDisConnected")
        }

        override fun onProgress(progress: Int) {
            mProgress = progress
        }

        override fun onRetry(errorCode: Int, errorInfo: String, retryCount: Int) {

        }

        override fun onConnected() {
            // For non-MISS devices whose model isHualaiCamera, only authentication starts here and
            // video is not requested. All other devices send video start and the audio on/off
            // command as soon as they connect.
            if (!mCameraDevice.getSupportMISS() && DeviceModelManager
                    .getInstance().isHualaiCamera(mCameraDevice.getModel())
            ) {
                mHualaiTutkHelper.startAuth(mXmConnectionClient)
                return
            }
            AvLog.logAll(TAG, "onConnected")
            sendVideoStart()
            sendAudio()
        }

        override fun onVideoData(frameData: ByteArray, frameInfo: ByteArray) {
            // Only the first frame of a session counts, and only while a play callback is
            // attached.
            if (!isFirstFrame && mPanelPlayCallback != null) {
                isFirstFrame = true
                mProgressAnimator?.run {
                    if (isStarted) {
                        // The end() call is posted to the main-looper Handler, where the animator
                        // was started. Ending jumps the animator to 100, but the reported value is
                        // still capped at mProgress.
                        mHandler.post {
                            mProgressAnimator?.end()
                        }
                    }
                }
                mPanelPlayCallback?.onFirstFrame()
                AvLog.logAll(TAG, "onFirstFrame")
            }
        }

        override fun onAudioData(frameData: ByteArray?, frameInfo: ByteArray?) {
            if (frameData != null && frameInfo != null) {
                // Header fields are read from fixed offsets of frameInfo, with false passed as
                // ByteEncoder's order flag. The codec id is at 0, the channel at 8, the timestamp
                // at 12, and two shorts at 16 and 18.
                val channel = ByteEncoder.bytesToInt(frameInfo, 8, false)
                val reserved = ByteEncoder.bytesToShort(frameInfo, 16, false)
                val sampleRateIndex = ByteEncoder.bytesToShort(frameInfo, 18, false)
                val codecId = ByteEncoder.bytesToShort(frameInfo, 0, false)
                val timestamp = ByteEncoder.bytesToInt(frameInfo, 12, false).toLong()
                // Frames go to AudioEngine only when unmuted and the device does not use ijk
                // audio. For ijk audio, muting is applied to RemoteCameraPlayer instead (see
                // setMute).
                if (!mMute && !mCameraDevice.isIjkAudio()) {
                    mAudioEngine?.playAudioData(
                        frameData,
                        timestamp,
                        codecId,
                        channel,
                        reserved,
                        sampleRateIndex
                    )
                }
            }
        }

        override fun onCtrlData(type: Int, data: ByteArray?) {
            AvLog.logAllFormat(TAG, "onCtrlData %d", type)
            // Type 256 on a TutkConnectionClient is consumed by the auth helper and never reaches
            // the panel callback.
            if (type == 256 && mXmConnectionClient is TutkConnectionClient) {
                mHualaiTutkHelper.onP2pData(
                    (mXmConnectionClient as TutkConnectionClient).getClientInfo(),
                    mXmConnectionClient,
                    type,
                    data
                )
                return
            }
            // Type 263 is logged as the speaker-start response. It is handled only while a call
            // callback is pending, otherwise dropped, and never forwarded to the panel callback.
            if (type == 263) {
                if (mCallCallback != null) {
                    // The payload is decoded with DescriptorFactory.charset and parsed as an
                    // integer, and unparsable text counts as 0. Example: "2" and "abc" start the
                    // call, "-1" reports CALL_RESP_ALREADY_IN_CALL, and "-5" reports
                    // CALL_RESP_ERROR_OTHER.
                    val str = String(data!!, DescriptorFactory.charset)
                    val i = try {
                        str.toInt()
                    } catch (e: Exception) {
                        AvLog.logAllFormat(TAG, "MISS_CMD_SPEAKER_START_RESP not int %s", str)
                        0
                    }
                    if (i >= 0) {
                        onCallStart()
                    } else if (i == CALL_RESP_ALREADY_IN_CALL) {
                        mCallCallback?.onFailed(CALL_RESP_ALREADY_IN_CALL, null)
                    } else {
                        mCallCallback?.onFailed(CALL_RESP_ERROR_OTHER, null)
                    }
                    // Cleared after every outcome, so a repeated response cannot report to the
                    // same callback twice.
                    mCallCallback = null
                }
            } else {
                mPanelPlayCallback?.onCtrlData(mCameraDevice.getFullDid(), type, data)
            }
        }

        override fun onDisconnectedWithCode(code: Int) {
            // Disconnects are treated as errors, which stops playback and notifies the panel once
            // per session.
            sendErrorInfo(code, "onDisconnectedWithCode")
        }

        override fun onRdtDataReceived(data: ByteArray?) {

        }

        override fun onResume() {

        }

        override fun onPause() {

        }

        override fun onError(code: Int, info: String?) {
            sendErrorInfo(code, info)
        }
    }

    /**
     * Adds sub_did = getDid() only for child devices; other payloads are unchanged. Every JSON
     * command built in this class calls it except the split-camera quality params, direction
     * commands and sendServerCmd payloads.
     */
    private fun checkAddSubDid(jsonObject: JSONObject) {
        if (mCameraDevice.isChild()) {
            try {
                jsonObject.put("sub_did", mCameraDevice.getDid())
            } catch (e: JSONException) {
                AvLog.errorFormat(TAG, "jsonException %s", e.toString())
            }
        }
    }

    /**
     * Returns true when the model or the device flag marks a low-power camera and a wakeup_host
     * call was issued; startPlay then returns and the connection starts only from the success
     * callback. For other devices it returns false after logging.
     */
    private fun checkWakeup(): Boolean {
        Log.d(
            TAG, "checkWakeup: isLowPowerCameraModel: "
                    + ApiProvider.getApi().isLowPowerCameraModel(mCameraDevice.getModel()) + " "
                    + mCameraDevice.isLowPowerCamera
        )
        if (ApiProvider.getApi().isLowPowerCameraModel(mCameraDevice.getModel())
            || mCameraDevice.isLowPowerCamera
        ) {
            val callback = object : Callback<String> {
                override fun onSuccess(result: String?) {
                    AvLog.logAll(TAG, "wakeup_host onSuccess $result")
                    startXmConnectionClient()
                    mWakeUpTimes = 0
                }

                override fun onFailure(error: Int, errorInfo: String) {
                    AvLog.logAll(TAG, "wakeup_host onFailure $error $errorInfo")
                    // Post-increment compares the old count, so failures at counts 0, 1 and 2
                    // retry after 400 ms. The fourth failure, or any failure with error -2,
                    // reports "wake up failed" and resets the counter.
                    if (mWakeUpTimes++ < 3 && error != -2) {
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WAKE_UP, 400)
                    } else {
                        mWakeUpTimes = 0
                        sendErrorInfo(error, "wake up failed")
                    }
                }
            }
            // Sent with an empty params object; the success result is only logged.
            mCameraDevice.callMethod(
                "wakeup_host", JSONObject(),
                callback, null
            )
            return true
        }
        return false
    }

    /**
     * Builds a one-key JSON object. A put failure is logged and the empty object is returned
     * instead of throwing.
     */
    private fun getSingleParams(key: String, value: Any): JSONObject {
        val params = JSONObject()
        try {
            params.put(key, value)
        } catch (e: JSONException) {
            AvLog.error(TAG, "JSONException:" + e.localizedMessage)
        }
        return params
    }

    /**
     * Type -2 (both views) sends mQuality under both keys. Type 0 sends it as videoquality with -1
     * for videoquality2, and any other type does the reverse. Example: mQuality 2 with type 1
     * gives {videoquality:-1, videoquality2:2}. Unlike getSingleParams, a JSON error is rethrown.
     */
    private fun getSwitchCameraParams(): String {
        val params = JSONObject()
        try {
            params.put(
                "videoquality",
                if (mCurrentCameraType == -2 || mCurrentCameraType == 0) mQuality else -1
            )
            params.put(
                "videoquality2",
                if (mCurrentCameraType == -2 || mCurrentCameraType != 0) mQuality else -1
            )
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        return params.toString()
    }

    /**
     * Creates the engine once per player. Audio it records is pushed through sendAudioData, so the
     * recording started in onCallStart streams talk audio to the camera.
     */
    private fun initAudioEngine() {
        if (mAudioEngine == null) {
            mAudioEngine =
                AudioEngine(PlayerConfig.getAppContext(), mCameraDevice.getModel()).also {
                    it.setAudioDataListener { bytes: ByteArray, size: Int ->
                        if (mXmConnectionClient == null) {
                            return@setAudioDataListener
                        }
                        mXmConnectionClient.sendAudioData(bytes, size)
                    }
                }
        }
    }

    /**
     * 通话开始回调
     */
    private fun onCallStart() {
        // Reports success and drops the call callback, then marks the client as in a call. It
        // unmutes, which starts playback audio and sends the audio command when connected, and
        // finally initialises recording with the device's sample-rate flag and audio type.
        // Recording is skipped if no engine exists after initAudioEngine.
        AvLog.logAll(TAG, "onCallStart")
        mCallCallback?.onSuccess(null, null)
        mCallCallback = null
        mXmConnectionClient.setCallStatus(true)
        isCalling = true

        setMute(false)
        initAudioEngine()
        AvLog.logAll(TAG, "onCallStart2")
        val audioEngine = mAudioEngine ?: return
        audioEngine.initRecord(
            mCameraDevice.getAudioSampleRateFlag(), 1,
            0,
            mCameraDevice.getAudioType()
        )
        audioEngine.setRecording(true)
        AvLog.logAll(TAG, "onCallStart3")
    }

    /**
     * Stops both split-view players and drops them so that startSwitchCameraPlay fetches fresh
     * ones.
     */
    private fun releaseSwitchPlayer() {
        mRemoteCameraPlayer1?.stopPlayer()
        mRemoteCameraPlayer1 = null
        mRemoteCameraPlayer2?.stopPlayer()
        mRemoteCameraPlayer2 = null
    }


    private fun sendAudio() {
        // Non-MISS isHualaiCamera models get no audio command.
        if (!mCameraDevice.getSupportMISS() && DeviceModelManager.getInstance()
                .isHualaiCamera(mCameraDevice.getModel())
        ) {
            return
        }
        // Command 260 is sent when unmuted and 261 when muted, with an empty body plus sub_did.
        val command = if (!mMute) {
            260
        } else {
            261
        }
        val jsonObject = JSONObject()
        checkAddSubDid(jsonObject)
        mXmConnectionClient.sendP2pCmd(command, jsonObject.toString(), null)
    }

    /**
     * Play flags are cleared on every call. Stopping and notifying happen only for the first error
     * since startPlayPre. The current callback is passed to stopPlay, so its replace check always
     * passes.
     */
    private fun sendErrorInfo(code: Int, info: String?) {
        AvLog.logAll(TAG, "sendErrorInfo code:$code  $info $mSendErrorState")
        isFirstFrame = false
        mIsPlaying = false
        if (!mSendErrorState) {
            mSendErrorState = true
            stopPlay(mPanelPlayCallback)
            mPanelPlayCallback?.onErrorInfo(code, info)
        }
    }

    /**
     * 发送画质
     */
    private fun sendQuality() {
        // Nothing is sent while mQuality is -1 (unset). Split-view devices get per-channel
        // quality, other devices a single videoquality with sub_did.
        if (mQuality != -1) {
            if (mCameraDevice.isSwitchCamera()) {
                mXmConnectionClient.sendP2pCmd(
                    265,
                    getSwitchCameraParams(),
                    mQualityCallback
                )
            } else {
                val jsonObject = getSingleParams(
                    "videoquality",
                    mQuality
                )
                checkAddSubDid(jsonObject)
                mXmConnectionClient.sendP2pCmd(
                    265,
                    jsonObject.toString(), mQualityCallback
                )
            }
            mQualityCallback = null
        }
    }

    /**
     * 发送开启或者关闭视频的命令
     */
    private fun sendVideoCmd(start: Boolean) {
        // Start sends the start command and then quality; stop sends command 259 with only
        // sub_did.
        if (start) {
            AvLog.logAll(TAG, "startVideo")
            if (mCameraDevice.isSwitchCamera()) {
                startSwitchCamera()
            } else {
                //开始视频
                val jsonObject = DeviceModelManager.getStartExtra(
                    mCameraDevice.getModel(),
                    mCameraDevice.getFullDid()
                )
                try {
                    jsonObject.put("videoquality", mQuality)
                    jsonObject.put("enableaudio", if (!mMute) 1 else 0)
                    checkAddSubDid(jsonObject)
                } catch (e: JSONException) {
                    AvLog.errorFormat(TAG, "jsonException %s", e.toString())
                }
                val str: String = jsonObject.toString()
                mXmConnectionClient.sendP2pCmd(
                    258,
                    str,
                    null
                )
                //发送清晰度
                sendQuality()
            }
        } else {
            //关闭视频
            val jsonObject = JSONObject()
            checkAddSubDid(jsonObject)
            mXmConnectionClient.sendP2pCmd(
                259,
                jsonObject.toString(),
                null
            )
        }
    }

    /**
     * 发送开始视频命令
     */
    private fun sendVideoStart() {
        // MISS devices get an explicit start-video command, while other devices have their client
        // resumed. In both cases the first-frame timer restarts, and any earlier check is removed
        // so only the latest start is timed.
        mIsPlaying = true
        if (mCameraDevice.getSupportMISS()) {
            sendVideoCmd(true)
        } else {
            mXmConnectionClient.resumeClient()
        }
        // 发送延时未收取到第一帧则报错
        mHandler.removeMessages(MSG_CHECK_FIRST_FRAME)
        mHandler.sendEmptyMessageDelayed(
            MSG_CHECK_FIRST_FRAME,
            CHECK_DELAY_MILLIS.toLong()
        )
    }

    /**
     * Records the type as both channel and camera type and tells MjBuffer which channel to use for
     * this did. -2 passes through, 0 stays 0, and any other type maps to 10. Example: toType 1
     * sets channel 10.
     */
    private fun setChan(toType: Int) {
        mCurrentCameraChan = toType
        mCurrentCameraType = toType
        AvLog.logAll(TAG, "setChan $toType")
        if (toType == -2) {
            MjBuffer.setChan(mCameraDevice.getDid(), toType.toShort())
        } else {
            MjBuffer.setChan(
                mCameraDevice.getDid(),
                (if (toType == 0) 0 else 10).toShort()
            )
        }
    }

    /**
     * Shared setup for both play paths: cancels a pending disconnect for this device, re-arms
     * error reporting and attaches the listener. It then creates a new animator running 1 to 100
     * over 6 s, and each update reports min(animated value, mProgress) only when that changes.
     * Example: animated value 60 with mProgress 31 reports 31 once, and nothing more until
     * mProgress grows.
     */
    private fun startPlayPre() {
        PanelConnectManager.instance().removeDisconnectMsg(mCameraDevice.getFullDid())
        mSendErrorState = false
        mXmConnectionClient.setStreamClient(mCameraPlayerListener)
        // 初始化个速度慢的动画，如果速度慢动画才生效，否则动画会被取消
        mProgressAnimator = ValueAnimator.ofInt(1, 100).apply {
            duration = 6000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                if (mPanelPlayCallback != null) {
                    val value = mProgressAnimator?.animatedValue as Int
                    AvLog.debug(TAG, "onProgress $value $mProgress $mLastProgress")
                    val min = min(value, mProgress)
                    if (min != mLastProgress) {
                        mLastProgress = min
                        mPanelPlayCallback?.onProgress(min)
                    }
                }
            }
        }
        // Posted so the reset and the animator start run on the main looper.
        mHandler.post {
            isFirstFrame = false
            mProgressAnimator?.start()
        }
    }

    /**
     * Sends start video with per-channel quality params. It is used both for the initial start and
     * when switching channels while playing.
     */
    private fun startSwitchCamera() {
        if (mCameraDevice.isSwitchCamera()) {
            mXmConnectionClient.sendP2pCmd(
                258,
                getSwitchCameraParams(), null
            )
        }
    }

    private fun startXmConnectionClient() {
        // When not connected, progress is set to 31 and auto-video is disabled, leaving video
        // start to onConnected. The MAC is copied into UriParser connect info when present, then
        // LAN key/IP and connect info are set before connecting. When already connected, cached
        // sizes are re-applied if playing, progress jumps to 91 and video start is sent directly.
        if (!mXmConnectionClient.isConnected) {
            mProgress = 31
            mXmConnectionClient.setAutoVideo(false)
            val connectInfo = mCameraDevice.getP2pInfo()
            //更新连接信息前先设置mac
            if (!TextUtils.isEmpty(mCameraDevice.mMac)) {
                if (connectInfo is UriParser) {
                    connectInfo.mac = mCameraDevice.mMac
                }
            }
            mXmConnectionClient.setLanInfo(
                mCameraDevice.mLanShareKey,
                mCameraDevice.mLanRemoteIP
            )
            mXmConnectionClient.updateInfo(connectInfo)
            mXmConnectionClient.startConnect(false, null, null)
        } else {
            if (mIsPlaying && mWidth > 0 && mHeight > 0) {
                mPanelPlayCallback?.setVideoSize(mWidth, mHeight)
                AvLog.logAll(TAG, "already playing")
            }
            mProgress = 91
            sendVideoStart()
        }
    }

    /**
     * The caller's callback is invoked directly. mCMDCallback is only cleared on either outcome,
     * never called.
     */
    private fun streamSendServerCmd(type: Int, data: String, callback: XmActionCallback?) {
        AvLog.logAll(TAG, "streamSendServerCmd -> $type $data")
        mXmConnectionClient.sendP2pCmd(type, data, object : XmActionCallback {
            override fun onSuccess(command: String?, data: Any?) {
                AvLog.logAll(TAG, "streamSendServerCmd onSuccess -> $command $data")
                callback?.onSuccess(command, data)
                mCMDCallback = null
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) {
                AvLog.logAll(TAG, "streamSendServerCmd onFailed -> $errorCode $errorMsg")
                callback?.onFailed(errorCode, errorMsg)
                mCMDCallback = null
            }
        })
    }

    /**
     * 开始对讲
     */
    private fun streamStartCall(callback: XmActionCallback?) {
        // Sends speakerStart with sub_did. Non-MISS devices start the call as soon as the command
        // succeeds, while MISS devices wait for the 263 control response. Command failure goes to
        // the caller's callback, and mCallCallback then stays set.
        val params = getSingleParams(
            "speakerStart", 1
        )
        checkAddSubDid(params)
        mXmConnectionClient.sendP2pCmd(
            262,
            params.toString(), object : XmActionCallback {
                override fun onSuccess(command: String?, data: Any?) {
                    if (!mCameraDevice.getSupportMISS()) {
                        onCallStart()
                    }
                }

                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    callback?.onFailed(errorCode, errorMsg)
                }
            })
    }

    override fun isCalling(): Boolean {
        return isCalling
    }

    override fun isFirstFrame(): Boolean {
        return isFirstFrame
    }

    override fun releaseClient(force: Boolean, playCallback: IPanelPlayCallback?) {
        // Unless force is set, a caller whose callback has since been replaced is ignored, so it
        // cannot release the connection a newer caller uses. A null callback or force always
        // detaches the listener and hands the client back to PanelConnectManager.
        if (!force && playCallback != null && mPanelPlayCallback !== playCallback) {
            AvLog.logAll(TAG, "releaseClient player already replace")
            return
        }
        AvLog.logAll(TAG, "releaseClient$playCallback")
        mXmConnectionClient.releaseListener(mCameraPlayerListener)
        PanelConnectManager.instance()
            .releaseClient(mCameraDevice, mXmConnectionClient, mCameraPlayerListener, force)
    }

    override fun sendServerCmd(type: Int, data: String, callback: XmActionCallback?) {
        // Stored so streamSendServerCmd's wrapper can clear it when the command completes.
        mCMDCallback = callback
        streamSendServerCmd(type, data, callback)
    }

    override fun setDirection(direction: Int, callback: XmActionCallback?) {
        // For this one model string, an 8-byte binary command 4097 is sent with the dirToByte
        // value first and the remaining bytes zero. Every other model gets JSON {operation:
        // direction} as command 274, with no sub_did.
        if ("chuangmi.camera.xiaobai" == mCameraDevice.getModel()) {
            val info = ByteArray(8)
            info[0] = dirToByte(direction)
            info[1] = 0
            mXmConnectionClient.sendP2pCmd(
                4097,
                info, callback
            )
        } else {
            val obj = getSingleParams(
                "operation",
                direction
            )
            mXmConnectionClient.sendP2pCmd(
                274,
                obj.toString(),
                callback
            )
        }
    }

    override fun setMute(mute: Boolean) {
        // ijk-audio devices mute through the RemoteCameraPlayer for the full did. Other devices
        // start or stop AudioEngine playback, creating the engine when unmuting. When connected
        // the camera is told through sendAudio; otherwise the flag takes effect at the next
        // onConnected and start-video.
        mMute = mute
        if (mCameraDevice.isIjkAudio()) {
            mRemoteCameraPlayer =
                RemoteCameraPlayer.getPlayer(mCameraDevice.getFullDid())
            mRemoteCameraPlayer?.setMute(mute)
        } else {
            if (!mute) {
                initAudioEngine()
                mAudioEngine?.startPlay()
                Log.d(TAG, "setMute:  mAudioEngine?.startPlay()")
            } else {
                mAudioEngine?.stopPlay()
            }
        }
        if (mXmConnectionClient.isConnected) {
            sendAudio()
        }
    }

    override fun setQuality(quality: Int, callback: XmActionCallback?) {
        // When not playing, the value is sent later by sendVideoCmd's start branch, which runs
        // only for MISS devices.
        mQuality = quality
        mQualityCallback = callback
        if (mIsPlaying) {
            sendQuality()
        }
    }

    override fun setVoiceType(type: Int) {
        // Creates the engine if needed and applies the voice type with the device's sample-rate
        // flag.
        initAudioEngine()
        val audioEngine = mAudioEngine ?: return
        audioEngine.setVoiceType(
            mCameraDevice.getAudioSampleRateFlag(), 1,
            type
        )
    }

    override fun startCall(callback: XmActionCallback?) {
        // Stored until the 263 response or onCallStart consumes it.
        mCallCallback = callback
        streamStartCall(callback)
    }

    override fun startPlay(surface: Surface?, playCallback: IPanelPlayCallback?) {
        // Replacing the callback makes stopPlay and releaseClient calls that pass an older
        // callback do nothing.
        mPanelPlayCallback = playCallback
        AvLog.logAllFormat(
            TAG,
            "FIRST_RENDER:startPlay connected %b keyEmpty:%b ipEmpty:%b",
            mXmConnectionClient.isConnected,
            TextUtils.isEmpty(mCameraDevice.mLanShareKey),
            TextUtils.isEmpty(mCameraDevice.mLanRemoteIP)
        )
        // Split-view devices drop their split players, stop the main player if both views were
        // active (-2), init MjBuffer and restore the saved camera type as the channel.
        if (mCameraDevice.isSwitchCamera()) {
            releaseSwitchPlayer()
            if (mCurrentCameraChan == -2) {
                mRemoteCameraPlayer?.stopPlayer()
            }
            MjBuffer.init(PlayerConfig.appContext, mCameraDevice.getFullDid())
            setChan(PanelSharePrefsManager.getCurrentCameraType(mCameraDevice.getDid()))
        }
        startPlayPre()

        mRemoteCameraPlayer =
            RemoteCameraPlayer.getPlayer(mCameraDevice.getFullDid())
        // Sizes are cached so a later start on an existing connection can re-apply them.
        mRemoteCameraPlayer?.setVideoSizeListener { _, width, height, _, _ ->
            mWidth = width
            mHeight = height
            mPanelPlayCallback?.setVideoSize(width, height)
        }
        mRemoteCameraPlayer?.startWithCameraInfo(
            surface, mCameraDevice.isIjkAudio(), mCameraDevice
        )
        // This is a second channel check based on the model via DeviceModelManager, separate from
        // the device's isSwitchCamera flag.
        if (DeviceModelManager.getInstance().isSwitchCamera(mCameraDevice.getModel())) {
            setChan(PanelSharePrefsManager.getCurrentCameraType(mCameraDevice.getDid()))
        }
        //如果有局域网key和IP, 就不需要进行唤醒操作
        if (TextUtils.isEmpty(mCameraDevice.mLanShareKey)
            || TextUtils.isEmpty(mCameraDevice.mLanRemoteIP)
        ) {
            // Wake-up is tried only when the LAN key or IP is missing. If it is issued, the
            // connection waits for its success callback.
            if (checkWakeup()) {
                return
            }
        }
        startXmConnectionClient()
    }

    //分频屏方法
    override fun startSwitchCameraPlay(
        type: Int, flip: Boolean,
        player1: VideoView?, player2: VideoView?, playCallback: IPanelPlayCallback?
    ) {
        // Plays both channels of a split-view device into two VideoViews. Unlike startPlay, it
        // never checks for wake-up and does not update LAN or connect info before connecting.
        AvLog.logAll(
            TAG,
            "FIRST_RENDER:startSwitchCameraPlay $flip type $type connected ${mXmConnectionClient.isConnected} $player1 $player2"
        )
        // Buffers are initialised for the base did and for the _0 and _10 channel dids, matching
        // the dids used for the two players below.
        MjBuffer.init(PlayerConfig.appContext, mCameraDevice.getFullDid())
        val did1 = mCameraDevice.getFullDid() + "_0"
        val did2 = mCameraDevice.getFullDid() + "_10"
        MjBuffer.init(PlayerConfig.appContext, did1)
        MjBuffer.enableGet(did1, 20, 10)
        MjBuffer.init(PlayerConfig.appContext, did2)
        MjBuffer.enableGet(did2, 20, 10)

        // The channel is set to -2 so MjBuffer serves both channels. mCurrentCameraType is then
        // overwritten with the requested type, so getSwitchCameraParams sends quality according to
        // that type.
        setChan(-2)
        mCurrentCameraType = type
        // Audio type 1032 maps to 2 and anything else to 1; the value is passed to both players.
        val audioType: Int =
            if (mCameraDevice.getAudioType() == 1032) 2 else 1

        mPanelPlayCallback = playCallback
        startPlayPre()

        // Type 1 turns off the first channel's player and type 0 the second's; any other type,
        // such as -2, shows both. flip swaps which VideoView shows each channel.
        val currentCameraIsOn = type != 1
        val currentCameraIsOff = type != 0
        if (!mXmConnectionClient.isConnected) {
            mProgress = 31
            mXmConnectionClient.setAutoVideo(false)
            mXmConnectionClient.startConnect(false, null, null)
        } else {
            if (mIsPlaying && mWidth > 0 && mHeight > 0) {
                if (flip) {
                    player2?.setVideoSize(mWidth, mHeight)
                } else {
                    player1?.setVideoSize(mWidth, mHeight)
                }
                AvLog.logAll(TAG, "already playing")
            }
            if (mIsPlaying && mWidth2 > 0 && mHeight2 > 0) {
                if (flip) {
                    player1?.setVideoSize(mWidth2, mHeight2)
                } else {
                    player2?.setVideoSize(mWidth2, mHeight2)
                }
            }
            mProgress = 91
            sendVideoStart()
        }
        if (currentCameraIsOn) {
            val view = if (flip) player2 else player1
            mRemoteCameraPlayer1 =
                RemoteCameraPlayer.getPlayer(did1)
            mRemoteCameraPlayer1?.setVideoSizeListener { _, width, height, _, _ ->
                mWidth = width
                mHeight = height
                view?.setVideoSize(width, height)
            }
            // The player starts only once the view's surface is available, and renders into that
            // surface.
            view?.checkWithSurfaceAvailableListener {
                mRemoteCameraPlayer1?.startPlayer(
                    view.surface, false, audioType,
                    if (mCameraDevice.isH264Model()) 1 else 2, mCameraDevice.getAudioSampleRate(), 2
                )
            }
        }
        if (currentCameraIsOff) {
            val view = if (flip) player1 else player2
            mRemoteCameraPlayer2 =
                RemoteCameraPlayer.getPlayer(did2)
            mRemoteCameraPlayer2?.setVideoSizeListener { _, width, height, _, _ ->
                mWidth2 = width
                mHeight2 = height
                view?.setVideoSize(width, height)
            }
            view?.checkWithSurfaceAvailableListener {
                mRemoteCameraPlayer2?.startPlayer(
                    view.surface, false, audioType,
                    if (mCameraDevice.isH264Model()) 1 else 2, mCameraDevice.getAudioSampleRate(), 2
                )
            }
        }
    }

    override fun stopCall() {
        // Acts only during a call: sends speakerStop with sub_did, clears the flag and stops
        // recording, while playback mute is left as it is.
        if (isCalling) {
            val jsonObject = getSingleParams(
                "speakerStop", 1
            )
            checkAddSubDid(jsonObject)
            mXmConnectionClient.sendP2pCmd(
                264,
                jsonObject.toString(),
                null
            )
            isCalling = false
            mAudioEngine?.stopRecord()
        }
    }

    override fun stopPlay(playCallback: IPanelPlayCallback?): Boolean {
        // Returns false and does nothing when a different callback has replaced the caller; a null
        // callback always stops. Otherwise it ends the animator on the main looper and drops all
        // players, then sends stop-video when connected. It also mutes (sending audio-off when
        // connected), ends any call and cancels both timers. The connection stays open until
        // releaseClient.
        if (playCallback != null && mPanelPlayCallback !== playCallback) {
            AvLog.logAll(TAG, "stopPlay already replace")
            return false
        }
        AvLog.logAll(TAG, "stopPlay" + playCallback)
        if (mProgressAnimator != null && mProgressAnimator!!.isStarted) {
            mHandler.post { mProgressAnimator?.end() }
        }
        mIsPlaying = false
        mRemoteCameraPlayer?.stopPlayer()
        mRemoteCameraPlayer = null
        releaseSwitchPlayer()

        if (mXmConnectionClient.isConnected) {
            sendVideoCmd(false)
        }
        setMute(true)
        stopCall()
        mHandler.removeMessages(MSG_CHECK_FIRST_FRAME)
        mHandler.removeMessages(MSG_CHECK_WAKE_UP)
        return true
    }

    override fun stopSwitchCameraPlay(type: Int, playCallback: IPanelPlayCallback?) {
        // Type 0 stops the first channel's player and type 1 the second's; other values do
        // nothing. The players stay assigned until releaseSwitchPlayer clears them.
        if (playCallback != null && mPanelPlayCallback != playCallback) {
            AvLog.logAll(TAG, "stopSwitchCameraPlay already replace")
            return
        }
        if (type == 0) {
            mRemoteCameraPlayer1?.stopPlayer()
        }
        if (type == 1) {
            mRemoteCameraPlayer2?.stopPlayer()
        }
    }

    override fun switchCamera(toType: Int) {
        // The channel is always updated. A new start-video with per-channel quality is sent only
        // while playing; otherwise the change applies at the next start.
        setChan(toType)
        if (mIsPlaying) {
            startSwitchCamera()
        }
    }

}
