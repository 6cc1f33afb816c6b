package com.xiaomi.mico.audio

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalravik.MisSpkcalibAndroid.MisSpkcalibAndroidApi
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import app.diagnostics.LogChannels
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miuix.appcompat.app.AppCompatActivity
import app.audio.AudioRecorder

class SpatialAudioActivityV4 : AppCompatActivity() {

    // ViewModel
    private val viewModel: SpatialAudioV4ViewModel by viewModels()

    private var recorder: AudioRecorder? = null
    private var pageDir: String = ""
    private var savedStatus = 0

    private var applyPreview = false

    // 存储当前频段信息数组
    var bandFrequencies = emptyArray<Int>()

    // 状态变化时同步更新标题
    private var mCurrentStatus: Int by Delegates.observable(1) { _, oldValue, newValue ->
        LogChannels.wirelessLogger.info("mCurrentStatus changed: $oldValue -> $newValue")
        // Any status outside 1–5 gets the same title as status 1.
        val title = when (newValue) {
            1 -> getString(2131955542)
            2 -> getString(2131955545)
            3 -> getString(2131955551)
            4 -> getString(2131955543)
            5 -> getString(2131955544)
            else -> getString(2131955542)
        }
        // With no action bar the status still changes but the title does not.
        appCompatActionBar?.setTitleText(title)
    }

    /**
     * It only logs, so a failure in a coroutine using it ends that coroutine without crashing.
     */
    private val resetSpatialExceptionHandler = CoroutineExceptionHandler { _, e ->
        LogChannels.wirelessLogger.error("onDestroy resetSpatial failed", e)
    }

    private fun stopRecoder() {
        // Stopping and the SDK call both run on Dispatchers.IO. pageDir is passed as both path
        // arguments.
        lifecycleScope.launch {
            val resultCode = withContext(Dispatchers.IO) {
                // 1. 停止录音
                if (recorder?.isRecording == true) {
                    //停止录制
                    recorder!!.stopRecording(true)
                }

                LogChannels.wirelessLogger.info("filePath : " + pageDir + "  " + savedStatus)

                // 2. 调用 SDK 进行本地预分析
                val client = MisSpkcalibAndroidApi()
                val errorCode = client.misSpkcalibAppsidePreAnalysis(
                    pageDir,
                    pageDir,
                    savedStatus
                )

                errorCode
            }
        }
    }

    /**
     * This does the same as showExistingResult, except that a failed or empty result is ignored
     * silently instead of showing a toast.
     */
    private fun changeSuccess() {
        val showResult = {
            lifecycleScope.launch(Dispatchers.IO) {
                // 1. 后台线程获取结果
                val result = viewModel.getSpatialInfo()
                val calibrationInfo = result.getOrNull()

                // 2. 切换到 Dispatchers.Main 更新 UI
                withContext(Dispatchers.Main) {
                    if (calibrationInfo != null) {
                        // Only apply == 1 turns preview on; any other value turns it off.
                        applyPreview = calibrationInfo.apply == 1
                        // 调用 Fragment 的 updateCalibration 方法刷新数据
                        val currentFragment =
                            supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
                        // With no fragment under this tag, or one of another type, the update is
                        // skipped.
                        currentFragment?.updateCalibration(
                            calibrationInfo,
                            bandFrequencies
                        )
                    }
                }
            }
        }
        showResult()
    }

    private fun showExistingResult() {
        lifecycleScope.launch(Dispatchers.IO) {
            // getOrNull treats a failure and a null result alike.
            val calibrationInfo: RemoteResponse.CalibrationInfo? = viewModel.getSpatialInfo().getOrNull()
            withContext(Dispatchers.Main) {
                if (calibrationInfo != null) {
                    applyPreview = calibrationInfo.apply == 1
                    val currentFragment =
                        supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
                    currentFragment?.updateCalibration(
                        calibrationInfo,
                        bandFrequencies
                    )
                } else {
                    ToastUtil.showToastResId(R.string.spatial_audio_failed)
                }
            }
        }
    }
}
