/*
 * Plays a test sound on one device so its speaker role can be heard, and keeps an in-memory
 * per-device flag that drives a play/pause icon. startPreListening is the entry point: when given
 * an image view while a preview is already flagged as playing, it stops playback instead, so the
 * same button toggles. Otherwise it shows the host's progress dialog and routes by channel: online
 * devices get an app-media request coded by channel id, and offline devices get a wav path. The
 * request's listener dismisses the dialog; on response code 0 with a view, it sets the flag to 1
 * and shows the pause icon. The stop methods send a control action through a pooled player
 * session, reset the flag to 0 and restore the play icon.
 */
package com.xiaomi.mico.wireless.manager

import android.widget.ImageView
import app.diagnostics.LogChannels
import app.res.DrawableRes
import app.res2.StringResources
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.base.ProgressDialogHost
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.wireless.WirelessApiHelper

object StereoPreviewManager {
    @JvmStatic
    fun getPreviewStates(): HashMap<String, Int> {
        // Returns the live map rather than a copy, so the listeners' writes through it land in the
        // same state that getPreviewState reads.
        return previewStates
    }

    @JvmStatic
    fun getPreviewState(deviceId: String): Int {
        val state = previewStates[deviceId]
        // A device never previewed has no entry and reads as 0, the not-playing value.
        return state ?: 0
    }

    @JvmStatic
    val instance: StereoPreviewManager
        get() = this

    // Preview state per device: 1 while a preview is playing, 0 otherwise.
    private val previewStates = HashMap<String, Int>()

    @JvmStatic
    fun startPreListening(
        activity: ProgressDialogHost,
        deviceId: String,
        channelValue: Int,
        isSurround: Boolean,
        imageView: ImageView?
    ) {
        val operator = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        val isDeviceOnline = MicoDeviceUtils.isOnline(operator)
        // The toggle applies only when a view is given; a call without one always starts playback,
        // even if the device is flagged as playing.
        if (imageView != null && previewStates[deviceId] == 1) {
            if (isDeviceOnline) {
                // Online devices are stopped with "stop" through the V2 path and others with
                // "pause", mirroring the online/offline split used to start playback below.
                stopPreListeningV2(activity, deviceId, imageView, true)
            } else {
                stopPreListening(activity, deviceId, imageView, true)
            }
            return
        }

        // Shown here and dismissed by the request listener on both success and failure; the toggle
        // branch above returns before this line and manages its own dialog.
        activity.showProgressDialog()
        // -100 plays the choose-speaker sound whether or not the device is online.
        when (channelValue) {
            -100 -> {
                playWavFile(
                    activity,
                    deviceId,
                    "/usr/share/common_sound/choose_speaker.wav",
                    imageView
                )
            }

            else -> {
                if (isDeviceOnline) {
                    playMultiChannel(activity, deviceId, channelValue, imageView)
                } else {
                    playSurroundChannel(
                        activity,
                        deviceId,
                        channelValue,
                        isSurround,
                        imageView
                    )
                }
            }
        }
    }

    @JvmStatic
    fun setPreviewState(deviceId: String, previewState: Int) {
        // Overwrites any earlier value; callers can set the flag without a preview running.
        previewStates.put(deviceId, previewState)
    }

    private fun playSurroundChannel(
        activity: ProgressDialogHost,
        deviceId: String,
        channelValue: Int,
        isSurround: Boolean,
        imageView: ImageView?
    ) {
        // Channel values are single bits: 1 and 2 both play left.wav. Any other value, such as 0
        // or a combination like 3, plays a surround file chosen by isSurround.
        when (channelValue) {
            -100 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/choose_speaker.wav",
                imageView
            )

            1, 2 -> {
                playWavFile(
                    activity,
                    deviceId,
                    "/usr/share/common_sound/left.wav",
                    imageView
                )
            }

            4 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/right.wav",
                imageView
            )

            8 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/lf.wav",
                imageView
            )

            16 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/rf.wav",
                imageView
            )

            32 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/lb.wav",
                imageView
            )

            64 -> playWavFile(
                activity,
                deviceId,
                "/usr/share/common_sound/rb.wav",
                imageView
            )

            else -> {
                // For example, channel 3 with isSurround true plays surround_surround.wav, and
                // with false plays stereo_surround.wav.
                val file =
                    if (isSurround) "/usr/share/common_sound/surround_surround.wav" else "/usr/share/common_sound/stereo_surround.wav"
                playWavFile(activity, deviceId, file, imageView)
            }
        }
    }

    private fun playMultiChannel(
        activity: ProgressDialogHost,
        deviceId: String,
        channelValue: Int,
        imageView: ImageView?
    ) {
        // Each single-bit channel value maps to media 21 plus a channel id string; for example, 4
        // sends 21 with "2.0-Right". Value 1 sends "1.0", while 2 sends the left id. Any other
        // value, such as 0 or a combination like 3, sends media 19 with no channel id.
        when (channelValue) {
            1 -> {
                playWithCode(
                    activity,
                    deviceId,
                    21,
                    "1.0",
                    imageView
                )
            }

            2 -> playWithCode(
                activity,
                deviceId,
                21,
                "2.0-Left",
                imageView
            )

            4 -> playWithCode(
                activity,
                deviceId,
                21,
                "2.0-Right",
                imageView
            )

            8 -> playWithCode(
                activity,
                deviceId,
                21,
                "4.0-LF",
                imageView
            )

            16 -> playWithCode(
                activity,
                deviceId,
                21,
                "4.0-RF",
                imageView
            )

            32 -> playWithCode(
                activity,
                deviceId,
                21,
                "4.0-LB",
                imageView
            )

            64 -> playWithCode(
                activity,
                deviceId,
                21,
                "4.0-RB",
                imageView
            )

            else -> playWithCode(activity, deviceId, 19, null, imageView)
        }
    }

    @JvmStatic
    fun stopPreListening(
        activity: ProgressDialogHost?,
        deviceId: String,
        imageView: ImageView?,
        needProgress: Boolean
    ) {
        // The dialog is touched only when progress is requested and a host exists; a null host is
        // allowed.
        if (needProgress && activity != null) {
            activity.showProgressDialog()
        }

        // The pooled session is released in the finally below on every path through the try, so
        // this acquire is always matched by a release.
        val handle = PlayerSessionPool.acquire(deviceId)
        try {
            // The inner catch turns a failed pause into a log entry and a toast, leaving the flag
            // and icon unchanged. The outer finally still dismisses the dialog and releases the
            // session.
            try {
                handle.session.sendControlAction("pause")
                LogChannels.wirelessLogger.info("stopPreListening... success $deviceId")
                // The flag and icon are reset only when a view is given; without one, the map
                // keeps its old value.
                if (imageView != null) {
                    val previewState = 0
                    previewStates[deviceId] = previewState
                    imageView.setImageResource(DrawableRes.icon_stereo_play)
                }
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("stopPreListening failed", e)
                ToastUtil.showToastResId(StringResources.common_failed)
            }
        } finally {
            if (needProgress && activity != null) {
                activity.dismissProgressDialog()
            }
            PlayerSessionPool.release(deviceId)
        }
    }

    @JvmStatic
    fun stopPreListeningV2(
        activity: ProgressDialogHost?,
        deviceId: String,
        imageView: ImageView?,
        needProgress: Boolean
    ) {
        if (needProgress && activity != null) {
            activity.showProgressDialog()
        }

        val handle = PlayerSessionPool.acquire(deviceId)
        try {
            handle.session.sendControlAction("stop")
            // Unlike in stopPreListening, the dialog is dismissed separately in the success and
            // failure branches rather than in finally; either path dismisses it.
            if (needProgress && activity != null) {
                activity.dismissProgressDialog()
            }
            LogChannels.wirelessLogger.info("stopPreListeningV2... success $deviceId")
            if (imageView != null) {
                val previewState = 0
                previewStates[deviceId] = previewState
                imageView.setImageResource(DrawableRes.icon_stereo_play)
            }
        } catch (e: Exception) {
            if (needProgress && activity != null) {
                activity.dismissProgressDialog()
            }
            LogChannels.wirelessLogger.error("stopPreListeningV2 failed " + e.message)
            ToastUtil.showToastResId(StringResources.common_failed)
        } finally {
            // Release runs whether the stop succeeded or failed.
            PlayerSessionPool.release(deviceId)
        }
    }


    private fun playWavFile(
        activity: ProgressDialogHost,
        deviceId: String,
        audioPath: String,
        imageView: ImageView?
    ) {
        // Wav previews use PreviewListener and media-code previews use PreviewListenerAlt; both
        // listeners handle the response the same way.
        WirelessApiHelper.playPreviewUrl(
            deviceId,
            audioPath,
            PreviewListener(deviceId, imageView, activity)
        )
    }

    private fun playWithCode(
        activity: ProgressDialogHost,
        deviceId: String,
        media: Int,
        channelId: String?,
        imageView: ImageView?
    ) {
        WirelessApiHelper
            .playAppMedia(
                deviceId,
                media,
                channelId,
                PreviewListenerAlt(deviceId, imageView, activity)
            )
    }

    /**
     * Completes a wav preview request. A failed request dismisses the dialog and logs the error,
     * leaving the flag as it was and showing no toast. A response counts as playing only when it
     * is non-null with code 0; then the flag becomes 1 and the pause icon is shown if a view was
     * given.
     */
    private class PreviewListener(
        private val deviceId: String,
        private val imageView: ImageView?,
        private val activity: ProgressDialogHost
    ) :
        ApiRequest.Listener<MicoResponse.NullInfo> {
        override fun onFailure(apiError: ApiError) {
            activity.dismissProgressDialog()
            LogChannels.wirelessLogger.error("preListening failed " + apiError.code + "," + apiError.message)
        }

        override fun onSuccess(info: MicoResponse.NullInfo?) {
            handlePreviewSuccess(info)
        }

        private fun handlePreviewSuccess(nullInfo: MicoResponse.NullInfo?) {
            LogChannels.wirelessLogger.info("wirelessPreviewListen  success  $deviceId")
            // A null body is treated like a non-zero code: the flag is not changed and the failure
            // toast is shown.
            if (nullInfo != null && nullInfo.code == 0) {
                if (imageView != null) {
                    getPreviewStates().put(deviceId, 1)
                    imageView.setImageResource(DrawableRes.icon_stereo_pause)
                }
                activity.dismissProgressDialog()
            } else {
                activity.dismissProgressDialog()
                ToastUtil.showToastResId(StringResources.common_failed)
            }
        }
    }

    /**
     * Handles responses exactly as PreviewListener does, but is attached to the media-code
     * requests from playWithCode.
     */
    private class PreviewListenerAlt(
        private val deviceId: String,
        private val imageView: ImageView?,
        private val activity: ProgressDialogHost
    ) :
        ApiRequest.Listener<MicoResponse.NullInfo> {
        override fun onFailure(apiError: ApiError) {
            activity.dismissProgressDialog()
            LogChannels.wirelessLogger.error("preListening failed " + apiError.code + "," + apiError.message)
        }

        override fun onSuccess(info: MicoResponse.NullInfo?) {
            handlePreviewSuccess(info)
        }

        private fun handlePreviewSuccess(nullInfo: MicoResponse.NullInfo?) {
            LogChannels.wirelessLogger.info("wirelessPreviewListen  success  $deviceId")
            if (nullInfo != null && nullInfo.code == 0) {
                if (imageView != null) {
                    getPreviewStates().put(deviceId, 1)
                    imageView.setImageResource(DrawableRes.icon_stereo_pause)
                }
                activity.dismissProgressDialog()
            } else {
                activity.dismissProgressDialog()
                ToastUtil.showToastResId(StringResources.common_failed)
            }
        }
    }
}
