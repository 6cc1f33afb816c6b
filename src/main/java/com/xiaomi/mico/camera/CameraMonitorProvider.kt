/*
 * Implements the camera monitor provider interface by handing work to CameraHelper, ApiHelper and
 * PlayerDelegate. Status queries fetch the camera status observable and switch to the main thread.
 * notifyStatus then maps the status flags to a single callback, and the device-specific query
 * first asks a PTZ device whether it is sleeping. Players are private wrappers that build a
 * PlayerDelegate in inline card mode and forward each call, adapting argument order and types
 * where the two interfaces differ.
 */
package com.xiaomi.mico.camera

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.device.camera.ICameraMonitorProvider
import app.diagnostics.LogChannels
import schedulers.RxSchedulers

class CameraMonitorProvider : ICameraMonitorProvider {

    override fun setEnvironment(context: Context) {
        CameraHelper.initCameraSdk(context)
    }

    override fun showAgreement(context: Context) {
        CameraHelper.showPrivacyDialog(context)
    }

    override fun getCameraStatus(callback: ICameraMonitorProvider.CameraStatusCallback) {
        // Results are delivered on the main thread. Errors pass only the throwable's message
        // (empty when it has none).
        CameraHelper.getCameraStatusObservable(CameraHelper.typeDefault)
                .observeOn(RxSchedulers.mainThread())
                .subscribe({
                    notifyStatus(it, callback)
                }, {
                    callback.onError(it.message.orEmpty())
                })
    }

    override fun getCameraStatus(deviceId: String, isPtzDevice: Boolean, callback: ICameraMonitorProvider.CameraStatusCallback) {
        LogChannels.cameraLogger.log("CameraMonitorProvider getCameraStatus deviceId=$deviceId, isPtz=$isPtzDevice")
        CameraHelper.getCameraStatusObservable(deviceId, CameraHelper.typeDefault)
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ status ->
                    if (!isPtzDevice) {
                        notifyStatus(status, callback)
                    } else {    // PTZ 优先判断 是否休眠
                        // The camera status already received is kept in the closure. A sleep
                        // status that is off, or a failed sleep request, both fall back to
                        // reporting it, and only a successful response with isOn reports
                        // onSleeping instead.
                        ApiHelper.getCameraSleepStatus(deviceId, object : ApiRequest.Listener<RemoteResponse.CameraSleepStatus> {
                            override fun onSuccess(response: RemoteResponse.CameraSleepStatus) {
                                if (response.isOn) {
                                    callback.onSleeping()
                                } else {
                                    notifyStatus(status, callback)
                                }
                            }

                            override fun onFailure(apiError: ApiError) {
                                notifyStatus(status, callback)
                            }
                        })
                    }
                }, {
                    // Errors here come only from the status observable. A failed sleep request is
                    // handled in onFailure above and never reaches this handler.
                    callback.onError(it.message.orEmpty())
                })
    }

    override fun createPlayer(context: Context): ICameraMonitorProvider.ICameraPlayer {
        // Passing null makes the wrapper use the PlayerDelegate constructor that takes only a
        // context.
        return CameraPlayerImpl(context, null)
    }

    override fun createPlayer(context: Context, mico: Admin.Mico): ICameraMonitorProvider.ICameraPlayer {
        LogChannels.cameraLogger.log("CameraMonitorProvider createPlayer deviceId=${mico.deviceID}")
        return CameraPlayerImpl(context, mico)
    }

    /**
     * Wraps one PlayerDelegate for its whole lifetime and forwards every interface call to it, so
     * calling release on this wrapper is what releases the delegate.
     */
    private class CameraPlayerImpl(context: Context, mico: Admin.Mico?) : ICameraMonitorProvider.ICameraPlayer {
        private val delegate = if (mico != null) PlayerDelegate(context, mico) else PlayerDelegate(context)

        init {
            // Inline card mode is set first, and the reflective write below then forces the
            // private isFullScreen field to false. Any exception from the field lookup or the
            // write is swallowed, so the player is still built with whatever full-screen value the
            // delegate already had.
            delegate.setInlineCardMode(true)
            try {
                // 通过反射强制设置为非全屏
                PlayerDelegate::class.java.getDeclaredField("isFullScreen").run {
                    isAccessible = true
                    set(delegate, false)
                }
            } catch (t: Exception) {
                // ignore
            }
        }

        override fun setPlayerView(
                videoFrame: FrameLayout,
                bottomCtrl: View,
                toggleAudio: ImageView,
                pause: ImageView,
                call: ImageView,
                fullScreen: ImageView,
                loadingProgress: ProgressBar,
                stopState: View,
                stopIcon: ImageView,
                stopTip: TextView,
                qualityPtz: ImageView?,
        ) {
            // The delegate's argument order differs from this method's. An explicit null fills the
            // sleep button's slot before qualityPtz, and qualityPtz comes before loadingProgress.
            delegate.setPlayerView(
                    videoFrame,
                    bottomCtrl,
                    toggleAudio,
                    pause,
                    call,
                    fullScreen,
                    null,
                    qualityPtz,
                    loadingProgress,
                    stopState,
                    stopIcon,
                    stopTip
            )
        }

        override fun handlePlay() {
            delegate.handlePlay()
        }

        override fun pausePlay(toUser: Boolean, reason: String) {
            delegate.pausePlay(toUser, reason)
        }

        override fun setStopState(stopState: Int) {
            // Sleep mode is on only when stopState is STOP_TYPE_SLEEP and off for every other value.
            // It is set before the stop state is applied.
            delegate.setIsSleepMode(stopState == ICameraMonitorProvider.STOP_TYPE_SLEEP)
            delegate.setStopState(stopState)
        }

        override fun setPtzControlView(sleepPtz: ImageView,controlTel: ImageView, controlMotorLeft: View, controlMotorRight: View) {
            delegate.setPtzControlView(sleepPtz,controlTel, controlMotorLeft, controlMotorRight)
        }

        override fun setToVelvavioLayout(tipLayout: View, closeView: View?) {
            // A tipLayout that is not a ViewGroup makes this a no-op. A closeView that is not an
            // ImageView is passed as null, and the delegate always gets true as its third
            // argument.
            if (tipLayout is ViewGroup)
                delegate.setToVelvavioLayout(tipLayout, closeView as? ImageView, true)
        }

        override fun onResume() {
            delegate.onResume()
        }

        override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
        ) {
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        override fun release() {
            delegate.release()
        }
    }

    /**
     * Checks the flags in a fixed order and fires only the first true one: a status with both
     * isOpened and isCovered set yields onOpened alone. If no flag is set, the callback gets
     * nothing, not even onError.
     */
    private fun notifyStatus(status: RemoteResponse.CameraStatus, callback: ICameraMonitorProvider.CameraStatusCallback) {
        when {
            status.isOpened -> callback.onOpened()
            status.isClosed -> callback.onClosed()
            status.isCovered -> callback.onCovered()
            status.isCalling -> callback.onCalling()
        }
    }
}
