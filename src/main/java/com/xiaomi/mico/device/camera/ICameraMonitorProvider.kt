package com.xiaomi.mico.device.camera

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.smarthome.component.VelvaVioRouter

/**
 * Camera service contract resolved through VelvaVioRouter under KEY. The STOP_TYPE_* values are the
 * codes that ICameraPlayer.setStopState takes. The default methods let an implementation leave
 * some members out: createPlayer(context, mico) ignores mico, onSleeping, setToVelvavioLayout,
 * onRequestPermissionsResult and setPtzControlView do nothing, and the three-argument
 * getCameraStatus ignores its device arguments.
 */
interface ICameraMonitorProvider {
    companion object {
        /**
         * Lookup name passed to VelvaVioRouter.getService. It must match the key the implementation
         * is registered under, or get() cannot resolve a service.
         */
        const val KEY = "com.xiaomi.mico.device.camera.ICameraMonitorProvider"

        /**
         * 停止播放的原因：正常状态
         */
        const val STOP_TYPE_NORMAL = 0

        /**
         * 停止播放的原因：设备遮挡
         */
        const val STOP_TYPE_COVERED = 1

        /**
         * 停止播放的原因：关闭监控状态
         */
        const val STOP_TYPE_CLOSED = 2

        /**
         * 停止播放的原因：监控暂停中
         */
        const val STOP_TYPE_PAUSE = 3

        /**
         * 停止播放的原因：离线
         */
        const val STOP_TYPE_OFFLINE = 4

        /**
         * 停止播放的原因：报错
         */
        const val STOP_TYPE_ERROR = 5

        /**
         * 停止播放的原因：通话中
         */
        const val STOP_TYPE_CALLING = 6

        /**
         * 停止播放的原因：休眠
         */
        const val STOP_TYPE_SLEEP = 7

        /**
         * 获取
         */
        fun get(): ICameraMonitorProvider {
            // Nothing is cached here, so every call goes back to the router.
            return VelvaVioRouter.getService(ICameraMonitorProvider::class.java, KEY)
        }
    }

    /**
     * 设置环境
     * @param context Context
     */
    fun setEnvironment(context: Context)

    /**
     * 显示用户协议弹窗
     * @param context Context
     */
    fun showAgreement(context: Context)

    /**
     * 获取设备当前状态
     * @param callback 回调
     */
    fun getCameraStatus(callback: CameraStatusCallback)

    /**
     * 获取设备当前状态，默认转调getCameraStatus(callback: CameraStatusCallback)
     */
    fun getCameraStatus(deviceId: String, isPtz: Boolean, callback: CameraStatusCallback) {
        // deviceId and isPtz are dropped. An implementation that does not override this reports
        // the same status whatever device is asked about.
        getCameraStatus(callback)
    }

    /**
     * 创建一个播放器
     */
    fun createPlayer(context: Context): ICameraPlayer

    /**
     * 创建一个播放器
     *
     * @param context context
     * @param mico 设备
     */
    fun createPlayer(context: Context, mico: Admin.Mico) = createPlayer(context)

    /**
     * 状态回调
     */
    interface CameraStatusCallback {
        /**
         * 打开状态
         */
        fun onOpened()

        /**
         * 遮挡状态
         */
        fun onCovered()

        /**
         * 关闭状态
         */
        fun onClosed()

        /**
         * 报错状态
         */
        fun onError(message: String)

        /**
         * 小爱通话状态
         */
        fun onCalling()

        /**
         * 休眠状态
         */
        fun onSleeping() {

        }
    }

    /**
     * 播放器接口
     */
    interface ICameraPlayer {
        /**
         * 设置播放器View
         * @param videoFrame 视频画面容器
         * @param stopState 停止显示布局
         * @param stopIcon 停止图标
         * @param stopTip 停止图标下文字
         */
        fun setPlayerView(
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
            qualityPtz: ImageView? = null
        )

        /**
         * 设置米家布局
         */
        fun setToVelvavioLayout(tipLayout: View, closeView: View? = null) {}

        /**
         * 设置设备暂停状态
         * @param type 暂停类型，参考 STOP_TYPE_*
         */
        fun setStopState(type: Int)

        /**
         * 播放器生命周期，弹窗返回结果
         * @param requestCode requestCode
         * @param permissions permissions
         * @param grantResults grantResults
         */
        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
        }

        /**
         * 播放器生命周期，on resume调用
         */
        fun onResume()

        /**
         * 处理播放
         */
        fun handlePlay()

        /**
         * 暂停播放
         */
        fun pausePlay(releaseResource: Boolean = false, reason: String = "")

        /**
         * 释放
         */
        fun release()

        /**
         * 设置云台控制View
         */
        fun setPtzControlView(
            sleepPtz: ImageView,
            controlTel: ImageView,
            controlMotorLeft: View,
            controlMotorRight: View
        ) {}
    }
}
