/*
 * Drives a step-by-step speaker calibration screen. A single fragment tagged spatial_audio_step is
 * swapped between the entry, guide, calibrating and result steps, while this activity holds the
 * flow state in currentStatus and reaches the device through SpatialAudioV4ViewModel. The fragment
 * reports taps through onSpatialStepAction. Calibration runs as a chain: record permission,
 * checkSpatial, startSpatial, local recording, then main-looper messages that poll
 * getSpatialStatus every second. At device status 3 the recording is pre-analysed locally and
 * uploaded, and its download URL is sent to the device. Polling then continues until status 7,
 * when the result step is shown.
 */
package com.xiaomi.mico.audio

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.audio.AudioRecorder
import app.ui.binding2.FragmentHostBinding2
import app.diagnostics.LogChannels
import com.dalravik.MisSpkcalibAndroid.MisSpkcalibAndroidApi
import com.xiaomi.mico.R
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.base.DayNightThemeResolver
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity
import com.xiaomi.mico.common.application.AppChannelProvider
import com.xiaomi.mico.common.util.Base64Util
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.mico.widget.setTitleRes
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RouterUri(path = ["mico://device/spatial_audio"])
class SpatialAudioActivityV4 : DeviceScopedMiuixActivity(), Handler.Callback {

    private val viewModel: SpatialAudioV4ViewModel by viewModels()
    /**
     * Callbacks arrive in handleMessage on the main thread; delayed messages act as the one-second
     * polling timer and are removed by id when calibration stops.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    /**
     * MSG_STATUS_CHECK polls while recording, MSG_STATUS_NEXT polls after the upload, and
     * MSG_INITIAL_STATUS is sent each time the entry step is shown.
     */
    private val MSG_STATUS_CHECK = 103
    private val MSG_STATUS_NEXT = 104
    private val MSG_INITIAL_STATUS = 105
    private val MSG_NAVIGATE_BACK = 106

    /**
     * Flow state read by the polling and cleanup code: the code sets 1 with the entry step, 2 with
     * guide, 3 while calibrating, 4 with the result and 5 after a stopped calibration.
     */
    private var currentStatus: Int by Delegates.observable(1) { _, _, _ -> }
    /**
     * The channel mode is read once in onCreate and passed as the third argument of the local
     * pre-analysis.
     */
    private var savedStatus = 1

    /**
     * Directory with a trailing slash, used as both input and output of the pre-analysis and as
     * the folder of uploadFileName; "$pageDir$uploadFileName" relies on that slash.
     */
    private val pageDir = AppChannelProvider.getStoragePath() + "/"
    private var uploadFileName = "spk_calib_app_result.bin"

    override fun getActionBarTitlePaddingStart(): Int {
        return resources.getDimensionPixelSize(R.dimen.title_padding_default)
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.activity_bg)
    }

    override fun getActionBarThemeRes(): Int = R.style.Theme_App_Miuix_SpatialAudioActionBar

    override fun shouldDeferActionBarSetup(): Boolean = true

    override val showActionBar: Boolean = true
    private var showingExisting = false
    /**
     * handleBack sends stopPlay only once this is set, which happens on the first successful play
     * toggle.
     */
    private var recording = false
    /**
     * Tracks the play button state; it is toggled only when the play or stop call returns true.
     */
    private var playing = false
    /**
     * Chooses what onGranted does after the record permission is granted: true starts the
     * recorder, false opens the first guide page.
     */
    private var calibrating = false
    /**
     * Decides where back from the result step goes: true, set by VIEW_RESULT, returns to entry;
     * false, set after a fresh calibration, returns to the third guide page.
     */
    private var hasExistingResult = false

    /**
     * Default minimum gap in milliseconds used by isRapidClick.
     */
    private val uploadTimeout = 600

    private var lastClickTime = 0L

    private var recorder: AudioRecorder? = null

    /**
     * Twenty values rising from 20 to 20000, each about 1.4385 times the previous one (20 × 1.4385
     * ≈ 28.77); they are passed to the fragment together with calibration info.
     */
    val bandFrequencies = listOf(
        20.0, 28.77, 41.38, 59.53, 85.63, 123.17, 177.17, 254.85, 366.6, 527.33,
        758.54, 1091.12, 1569.52, 2257.68, 3247.55, 4671.44, 6719.64, 9665.86, 13903.86, 20000.0
    )

    private lateinit var binding: FragmentHostBinding2
    private var fragmentContainer: FrameLayout? = null
    private lateinit var permissionHelper: PermissionHelper

    override fun resolveDayNightTheme(): DayNightTheme? =
        DayNightThemeResolver.resolveTheme(super.resolveDayNightTheme(), mico, resources.configuration)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is given the page's device id before any other call on it.
        viewModel.init(pageDeviceId)
        binding = FragmentHostBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        savedStatus = viewModel.getSpatialChannelMode()
    }

    private fun initView() {
        initActionBar {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@SpatialAudioActivityV4, R.color.activity_bg)))
            tintUpIcon(ContextCompat.getColor(this@SpatialAudioActivityV4, R.color.white))
            setUpClickListener { navigateBack() }
            setTitleRes(R.string.spatial_audio_title)
        }

        fragmentContainer = binding.fragmentContainer
        // Showing the entry step also queues MSG_INITIAL_STATUS through initData.
        showStep(SpatialAudioStepFragment.Step.ENTRY)
    }

    private fun initData() {
        handler.sendEmptyMessage(MSG_INITIAL_STATUS)
    }

    /**
     * What back does depends on the step the current fragment shows, read from its arguments; a
     * missing fragment or an unknown step name counts as ENTRY, and guide_index defaults to 0.
     */
    private fun navigateBack() {
        val fragment = supportFragmentManager.findFragmentByTag("spatial_audio_step")
        val currentStep = fragment?.arguments?.getString("step")?.let {
            runCatching { SpatialAudioStepFragment.Step.valueOf(it) }.getOrNull()
        } ?: SpatialAudioStepFragment.Step.ENTRY
        val guideIndex = fragment?.arguments?.getInt("guide_index") ?: 0

        when (currentStep) {
            SpatialAudioStepFragment.Step.ENTRY -> {
                handleBack()
                finish()
            }
            SpatialAudioStepFragment.Step.GUIDE -> {
                // Guide pages go back one at a time, so index 2 shows index 1; from index 0 the
                // entry step is shown.
                if (guideIndex > 0) {
                    showStep(SpatialAudioStepFragment.Step.GUIDE, guideIndex - 1)
                } else {
                    showStep(SpatialAudioStepFragment.Step.ENTRY)
                    currentStatus = 1
                }
            }
            // Leaving calibration first removes both polling messages so no queued poll restarts
            // the flow. It then stops the recorder with false, not the true used before analysis,
            // cancels on the view model, asks the device to reset and returns to the third guide
            // page.
            SpatialAudioStepFragment.Step.CALIBRATING -> {
                handler.removeMessages(MSG_STATUS_CHECK)
                handler.removeMessages(MSG_STATUS_NEXT)
                val audioRecorder = recorder
                if (audioRecorder != null && audioRecorder.isRecording()) {
                    audioRecorder.stopRecording(false)
                }
                viewModel.cancelCalibration()
                // Setting 2 before the reset coroutine makes any poll already in flight see a
                // status other than 3 and return.
                currentStatus = 2
                lifecycleScope.launch {
                    val result = viewModel.resetSpatial()
                    LogChannels.wirelessLogger.log("navigateBack resetSpatial result: $result")
                }
                showStep(SpatialAudioStepFragment.Step.GUIDE, 2)
            }
            // From the result step any pending playback is paused first, then hasExistingResult
            // picks between the entry step and the last guide page.
            SpatialAudioStepFragment.Step.RESULT -> {
                handleBack()
                if (hasExistingResult) {
                    currentStatus = 1
                    showStep(SpatialAudioStepFragment.Step.ENTRY)
                } else {
                    currentStatus = 2
                    showStep(SpatialAudioStepFragment.Step.GUIDE, 2)
                }
            }
        }
    }

    /**
     * The stop is launched on lifecycleScope, and callers that call finish() right after do not
     * wait for it.
     */
    private fun handleBack() {
        lifecycleScope.launch {
            if (!recording) return@launch
            val result = viewModel.stopPlay("pause")
            LogChannels.wirelessLogger.log("handleBack result = $result")
        }
    }

    /**
     * Asks the device to preview the given action; a failure is only logged.
     */
    private fun previewByAction(action: String) {
        lifecycleScope.launch {
            val result = viewModel.spatialPreview(action)
            LogChannels.wirelessLogger.log("spatialPreview action = $action & result = $result")
            setPreviewHigh("after" == action)
        }
    }

    private fun setPreviewHigh(isHigh: Boolean) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHelper is lateinit and assigned only in requestRecordPermission, so this
        // relies on a request having been made first.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * lifecycleScope is already cancelled here. A standalone IO scope is used so resetSpatial can
     * still reach the device. Its handler logs any exception.
     */
    override fun onDestroy() {
        super.onDestroy()
        val audioRecorder = recorder
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stopRecording(false)
        }
        // Only a run still in calibration (3) needs cancelling and a device reset; other states
        // leave the device as it is.
        if (currentStatus == 3) {
            viewModel.cancelCalibration()
            CoroutineScope(Dispatchers.IO + resetSpatialExceptionHandler).launch {
                val result = viewModel.resetSpatial()
                LogChannels.wirelessLogger.log("onDestroy resetSpatial result: $result")
            }
        }
    }

    /**
     * Finds the group this page's device belongs to, first as master and then as a wireless
     * member, and returns the master's hardware. With no group, or a master missing from the full
     * list, it falls back to the page's own mico hardware.
     */
    private fun getPrimaryHardware(): String? {
        val micoManager = MicoFactory.getMicoManager()
        val allGroupInfo = micoManager.getGroupInfos() ?: emptyList()
        val mainDeviceInfo = allGroupInfo.firstOrNull { groupInfo ->
            groupInfo.masterDeviceID == pageDeviceId
        } ?: allGroupInfo.firstOrNull { groupInfo ->
            !groupInfo.wirelessDeviceList.isNullOrEmpty() &&
                groupInfo.wirelessDeviceList.any { it.deviceId == pageDeviceId }
        }
        return mainDeviceInfo?.masterDeviceID?.let { micoManager.getMicoFromAllList(it) }?.hardware
            ?: mico?.hardware
    }

    private fun isOh1pHardware(): Boolean {
        val hardware = getPrimaryHardware()
        // The match ignores case, so "oh1p" also counts, and a null hardware gives false.
        val useOh1p = hardware.equals("OH1P", true)
        LogChannels.wirelessLogger.log("spatial audio video set: primaryHardware=$hardware, useOh1p=$useOh1p")
        return useOh1p
    }

    /**
     * The guide index is clamped to 0..2, so 5 shows the third guide title; the result step clears
     * the subtitle by passing null.
     */
    fun updateActionBar(step: SpatialAudioStepFragment.Step, guideIndex: Int) {
        val title = when (step) {
            SpatialAudioStepFragment.Step.ENTRY -> getString(R.string.spatial_audio_title)
            SpatialAudioStepFragment.Step.GUIDE -> getString(
                when (guideIndex.coerceIn(0, 2)) {
                    0 -> R.string.spatial_audio_guide_1_title
                    1 -> R.string.spatial_audio_guide_2_title
                    else -> R.string.spatial_audio_guide_3_title
                }
            )
            SpatialAudioStepFragment.Step.CALIBRATING -> getString(R.string.spatial_audio_result_title)
            SpatialAudioStepFragment.Step.RESULT -> getString(R.string.spatial_audio_main_btn_view_result)
        }
        val subtitle = when (step) {
            SpatialAudioStepFragment.Step.ENTRY -> getString(R.string.spatial_audio_subtitle)
            SpatialAudioStepFragment.Step.GUIDE -> {
                val guideSubtitle = getString(R.string.spatial_audio_guide_subtitle)
                when (guideIndex.coerceIn(0, 2)) {
                    // Keywords are matched literally in the localized string, so a translation
                    // that lacks them is shown without colour.
                    0 -> highlightAccent(guideSubtitle, "8米")
                    1 -> getString(R.string.spatial_audio_guide_ok)
                    else -> getString(R.string.spatial_audio_guide_spot)
                }
            }
            SpatialAudioStepFragment.Step.CALIBRATING -> {
                val calibrationSubtitle = getString(R.string.spatial_audio_calibration_subtitle)
                highlightAccent(calibrationSubtitle, "60 秒")
            }
            SpatialAudioStepFragment.Step.RESULT -> null
        }
        appCompatActionBar?.let { actionBar ->
            actionBar.setTitleText(title)
            actionBar.setSubtitle(subtitle)
        }
    }

    /**
     * Every call builds a new fragment with the current dark mode and hardware and replaces the
     * tagged one, so arguments read back by navigateBack describe the last step shown. commit is
     * asynchronous, so a lookup by tag right after may still return the old fragment.
     */
    private fun showStep(step: SpatialAudioStepFragment.Step, guideIndex: Int = 0) {
        val fragment = SpatialAudioStepFragment.newInstance(
            step,
            guideIndex,
            isDarkMode(),
            isOh1pHardware()
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, "spatial_audio_step")
            .commit()
        // Only the entry step triggers the initial status query.
        if (step == SpatialAudioStepFragment.Step.ENTRY) {
            initData()
        }
    }

    /**
     * Colours the first occurrence only: for "abc 60 秒 x" with keyword "60 秒", start is 4 and the
     * span covers 4 up to 8; when the keyword is missing the text is returned unchanged.
     */
    private fun highlightAccent(text: String, keyword: String): CharSequence {
        val start = text.indexOf(keyword)
        if (start < 0) return text
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.accent)),
            start,
            start + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Masks uiMode to its night bits and compares with YES, so an undefined night mode counts as
     * light.
     */
    private fun isDarkMode(): Boolean =
        (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES

    /**
     * A null info, from a failed or empty getSpatialInfo, sends the screen back to entry;
     * otherwise the result step is built again with status 4.
     */
    private fun showExistingResultOnMain(info: RemoteResponse.CalibrationInfo?) {
        if (info == null) {
            hasExistingResult = false
            currentStatus = 1
            showStep(SpatialAudioStepFragment.Step.ENTRY)
            return
        }

        hasExistingResult = true
        currentStatus = 4
        showStep(SpatialAudioStepFragment.Step.RESULT)
    }

    /**
     * Switches to Main before it touches status and fragments, so callers may be on any
     * dispatcher.
     */
    private suspend fun showResultOnChangeSuccess() {
        withContext(Dispatchers.Main) {
            currentStatus = 4
            showStep(SpatialAudioStepFragment.Step.RESULT)
        }
    }

    /**
     * The progress dialog covers only checkSpatial; a failure there only shows a toast and leaves
     * the current step.
     */
    private fun startRecorder() {
        showProgressDialog()
        lifecycleScope.launch {
            val statusResult = viewModel.checkSpatial()
            LogChannels.wirelessLogger.log("checkSpatial status = $statusResult")
            dismissProgressDialog()
            statusResult.onFailure {
                ToastUtil.showToastResId(R.string.operation_failed)
            }.onSuccess {
                // Status 3 is set before startSpatial so the calibrating step and the pollers
                // agree; a startSpatial failure then goes through stopCalibration, which cancels
                // because the status is 3.
                currentStatus = 3
                showStep(SpatialAudioStepFragment.Step.CALIBRATING)
                val startResult = viewModel.startSpatial()
                startResult
                    .onFailure {
                        stopCalibration()
                        ToastUtil.showToastResId(R.string.operation_failed)
                    }
                    .onSuccess {
                        LogChannels.wirelessLogger.log("starSpatial $startResult")
                        try {
                            // The recorder is reused across attempts; if startRecording throws
                            // IllegalStateException it is dropped so the next attempt builds a new
                            // one.
                            if (recorder == null) {
                                recorder = AudioRecorder()
                            }
                            recorder?.startRecording()
                            // The first status poll comes one second after recording begins.
                            handler.sendEmptyMessageDelayed(MSG_STATUS_CHECK, 1_000L)
                        } catch (e: IllegalStateException) {
                            recorder = null
                            stopCalibration()
                        }
                    }
            }
        }
    }

    /**
     * Shared failure exit: it cancels only if still calibrating and sets 5 so pending coroutines
     * see the change. It then removes both pollers, stops any recording and opens a dialog that
     * either retries through startRecorder or returns to the first guide page.
     */
    private fun stopCalibration() {
        if (currentStatus == 3) {
            viewModel.cancelCalibration()
        }
        currentStatus = 5
        handler.removeMessages(MSG_STATUS_CHECK)
        handler.removeMessages(MSG_STATUS_NEXT)
        val audioRecorder = recorder
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stopRecording(false)
        }
        showExitDialog()
    }

    /**
     * Runs the blocking pre-analysis on IO; a non-zero code ends the run through stopCalibration.
     * Otherwise the result is uploaded, and if every upload step passes, polling resumes with
     * MSG_STATUS_NEXT.
     */
    private fun stopRecorder() {
        lifecycleScope.launch {
            LogChannels.wirelessLogger.log("stopRecoder ")
            val result = withContext(Dispatchers.IO) { calibrationResultCode(this@SpatialAudioActivityV4) }
            if (result != 0L) {
                LogChannels.wirelessLogger.log("MisSpkcalibAndroidApi code: $result")
                stopCalibration()
                return@launch
            }
            if (startSendData()) {
                handler.sendEmptyMessageDelayed(MSG_STATUS_NEXT, 1_000L)
            }
        }
    }

    /**
     * Stops the recording and runs the calibration library's local pre-analysis on it, as
     * stopRecoder does, and hands back the library's code (0 when the analysis succeeded).
     */
    private fun calibrationResultCode(activity: SpatialAudioActivityV4): Long {
        val audioRecorder = activity.recorder
        if (audioRecorder != null && audioRecorder.isRecording) {
            audioRecorder.stopRecording(true)
        }
        return MisSpkcalibAndroidApi().misSpkcalibAppsidePreAnalysis(activity.pageDir, activity.pageDir, activity.savedStatus)
    }

    /**
     * Four steps in order, and a failure at any of them stops the calibration and returns false.
     * It gets an upload URL, uploads the file at pageDir + uploadFileName, gets a download URL for
     * the same name, then sends that URL Base64-encoded from its UTF-8 bytes to the device.
     */
    private suspend fun startSendData(): Boolean {
        LogChannels.wirelessLogger.log("startSendData")
        val uploadResult = viewModel.getUploadUrl(uploadFileName)
        val getUploadUrlResult = uploadResult.getOrNull()
        if (getUploadUrlResult == null) {
            LogChannels.wirelessLogger.log("getUploadUrl  : " + uploadResult.exceptionOrNull())
            stopCalibration()
            return false
        }

        val resultUpLoadBin = viewModel.upLoadRecoderBin(getUploadUrlResult, "$pageDir$uploadFileName")
        if (resultUpLoadBin.isFailure) {
            LogChannels.wirelessLogger.log("resultUpload  : ${resultUpLoadBin.exceptionOrNull()}")
            stopCalibration()
            return false
        }

        val resultDownLoadURl = viewModel.getDownloadUrl(uploadFileName)
        val downLoadURl = resultDownLoadURl.getOrNull()
        if (downLoadURl == null) {
            LogChannels.wirelessLogger.log("downLoadURl  fail : $resultDownLoadURl")
            stopCalibration()
            return false
        }

        val url = Base64Util.encode(downLoadURl.toByteArray(Charsets.UTF_8))
        val resultSendUrlToDevice = viewModel.sendUrlToDevice(url)
        if (resultSendUrlToDevice.isFailure) {
            LogChannels.wirelessLogger.log("sendUrlToDevice  : ${resultSendUrlToDevice.exceptionOrNull()}")
            stopCalibration()
            return false
        }
        LogChannels.wirelessLogger.log("startSendData success")
        return true
    }

    /**
     * Returns true for every message, including unknown ones, so all are treated as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_STATUS_CHECK -> {
                // A message queued before a stop is ignored here, and the coroutine checks again
                // after the network call because the status can change while it waits.
                if (currentStatus != 3) {
                    return true
                }
                lifecycleScope.launch {
                    val statusResult = viewModel.getSpatialStatus()
                    LogChannels.wirelessLogger.log("getSpatialStatus  : ${statusResult.getOrNull()}")
                    if (currentStatus != 3) {
                        LogChannels.wirelessLogger.log("MSG_SPATIAL_STATUS ignore, mCurrentStatus changed to $currentStatus")
                        return@launch
                    }
                    if (statusResult.isSuccess) {
                        when (statusResult.getOrNull()) {
                            // Device codes 0 to 2 keep polling every second, 3 moves to local
                            // analysis and upload, and any other code or a failed call ends the
                            // run; for example codes 1, 1, 3 give two more polls and then
                            // stopRecorder.
                            0, 1, 2 -> handler.sendEmptyMessageDelayed(MSG_STATUS_CHECK, 1_000L)
                            3 -> stopRecorder()
                            else -> stopCalibration()
                        }
                    } else {
                        stopCalibration()
                    }
                }
            }

            MSG_STATUS_NEXT -> {
                if (currentStatus != 3) {
                    return true
                }
                lifecycleScope.launch {
                    val statusResult = viewModel.getSpatialStatus()
                    if (currentStatus != 3) {
                        LogChannels.wirelessLogger.log("MSG_SPATIAL_STATUS_NEXT ignore, mCurrentStatus changed to $currentStatus")
                        return@launch
                    }
                    val statusCode = statusResult.getOrNull()
                    // After the upload only code 7 finishes the run; any other non-null code polls
                    // again, while a failed call or a null code stops it.
                    if (statusResult.isSuccess && statusCode != null) {
                        LogChannels.wirelessLogger.log("MSG_SPATIAL_STATUS_NEXT statusCode: $statusCode")
                        if (statusCode != 7) {
                            handler.sendEmptyMessageDelayed(MSG_STATUS_NEXT, 1_000L)
                        } else {
                            // false means onChangeSuccess shows no retry toast.
                            dispatchToStep(false)
                        }
                        return@launch
                    }
                    stopCalibration()
                }
            }

            MSG_INITIAL_STATUS -> {
                lifecycleScope.launch {
                    val statusResult = viewModel.getSpatialStatus()
                    // An existing result is assumed only when the query succeeds with 7;
                    // otherwise, including on failure, the next button is hidden.
                    val hasExisting = statusResult.isSuccess && statusResult.getOrNull() == 7
                    LogChannels.wirelessLogger.log("initial spatial status = ${statusResult.getOrNull()}, hasExistingResult=$hasExisting")
                    val fragment = supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
                    fragment?.setNextButtonVisible(hasExisting)
                }
            }

            MSG_NAVIGATE_BACK -> {
                lifecycleScope.launch {
                    val result = viewModel.resetSpatial()
                    if (result.isFailure) {
                        ToastUtil.showToastResId(R.string.spatial_audio_module_unsuit)
                    } else {
                        showStep(SpatialAudioStepFragment.Step.ENTRY)
                    }
                }
            }
        }
        return true
    }

    /**
     * Lets the fragment finish its progress animation first when it can. If animateProgressToEnd
     * returns true, the callback is handed to the fragment and not called here; with no fragment,
     * or a false return, onChangeSuccess runs at once.
     */
    private fun dispatchToStep(isRetry: Boolean) {
        fun onChangeSuccess() = this.onChangeSuccess(isRetry)
        val fragment = supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
        if (fragment?.animateProgressToEnd { onChangeSuccess() } == true) {
            return
        }
        onChangeSuccess()
    }

    private fun onChangeSuccess(isRetry: Boolean) {
        // Marks the result as fresh, so back from the result step leads to the guide.
        hasExistingResult = false
        if (isRetry) {
            ToastUtil.showToastResId(R.string.spatial_audio_change_failed)
        }
        currentStatus = 4
        showStep(SpatialAudioStepFragment.Step.RESULT)
        lifecycleScope.launch {
            showResultOnChangeSuccess()
        }
    }

    /**
     * Status is set to 4 before the call and kept if the call fails; only a toast reports the
     * failure.
     */
    private fun applySpatialResult() {
        currentStatus = 4
        LogChannels.wirelessLogger.log("applySpatialResult")
        lifecycleScope.launch {
            val result = viewModel.applySpatialResult()
            if (result.isFailure) {
                ToastUtil.showToastResId(R.string.spatial_audio_apply_failed)
            }
        }
    }

    /**
     * Unlike APPLY, this leaves the screen only when the apply call succeeds; on failure the
     * screen stays open for another try.
     */
    private fun applySpatialResultAndFinish() {
        lifecycleScope.launch {
            val result = viewModel.applySpatialResult()
            if (result.isFailure) {
                ToastUtil.showToastResId(R.string.spatial_audio_apply_failed)
                return@launch
            }
            handleBack()
            finish()
        }
    }

    fun startGuide() {
        currentStatus = 2
        showStep(SpatialAudioStepFragment.Step.GUIDE, 0)
    }

    /**
     * Builds a new helper on each request and stores it for onRequestPermissionsResult; onGranted
     * branches on calibrating, so that flag must be set before this call.
     */
    private fun requestRecordPermission() {
        permissionHelper = PermissionHelper(this)
        permissionHelper.setPermission(
            Manifest.permission.RECORD_AUDIO,
            R.string.no_perm_record_audio_msg,
            R.string.no_perm_record_audio_msg
        ).setCallback(object : PermissionHelper.Callback2 {
            override fun onGranted() {
                if (calibrating) {
                    startRecorder()
                } else {
                    startGuide()
                }
            }

            override fun onNeverAskAgain() {
                PermissionHelper.openAppSettings(context)
            }

            override fun onDenied(message: String) {
                ToastUtil.showToastResId(R.string.no_perm_till_no_ask)
            }
        })
        permissionHelper.request()
    }

    private fun showExitDialog() {
        showMiuiDialog {
            setTitle(getString(R.string.spatial_audio_dialog_title))
            setMessage(getString(R.string.spatial_audio_dialog_content))
            setNegativeButton(getString(R.string.spatial_audio_dialog_cancel)) { _, _ ->
                currentStatus = 2
                showStep(SpatialAudioStepFragment.Step.GUIDE, 0)
            }
            setPositiveButton(getString(R.string.spatial_audio_dialog_confirm)) { _, _ ->
                startRecorder()
            }
        }
    }

    fun onSpatialStepAction(action: SpatialAudioStepFragment.Action) {
        when (action) {
            SpatialAudioStepFragment.Action.ENTRY_NEXT -> {
                calibrating = false
                requestRecordPermission()
            }
            SpatialAudioStepFragment.Action.GUIDE_NEXT -> {
                val fragment = supportFragmentManager.findFragmentByTag("spatial_audio_step")
                // The next page index comes from the shown fragment's arguments, so 1 becomes 2.
                val guideIndex = fragment?.arguments?.getInt("guide_index") ?: 0
                showStep(SpatialAudioStepFragment.Step.GUIDE, guideIndex + 1)
            }
            SpatialAudioStepFragment.Action.START_CALIBRATION -> {
                showingExisting = false
                calibrating = true
                // Taps that come within 600 ms of the last accepted tap are ignored.
                if (!isRapidClick()) {
                    requestRecordPermission()
                } else {
                    LogChannels.wirelessLogger.log("click fast")
                }
            }
            SpatialAudioStepFragment.Action.VIEW_RESULT -> {
                showExistingResult()
            }
            SpatialAudioStepFragment.Action.PLAY -> {
                showProgressDialog()
                lifecycleScope.launch {
                    val result = if (playing) {
                        viewModel.stopPlay("pause")
                    } else {
                        viewModel.spatialPlay()
                    }
                    dismissProgressDialog()
                    LogChannels.wirelessLogger.log("spatial audition toggle result = $result")
                    // Only an explicit true flips playing and the icon; false, null or a failure
                    // leave them unchanged.
                    if (result.getOrNull() == true) {
                        recording = true
                        playing = !playing
                        val fragment =
                            supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
                        fragment?.setPlayIconState(playing)
                    }
                }
            }
            SpatialAudioStepFragment.Action.APPLY -> applySpatialResult()
            SpatialAudioStepFragment.Action.PREVIEW_BEFORE -> {
                setPreviewHigh(false)
                previewByAction("before")
            }
            SpatialAudioStepFragment.Action.PREVIEW_AFTER -> {
                setPreviewHigh(true)
                previewByAction("after")
            }
            SpatialAudioStepFragment.Action.DONE -> applySpatialResultAndFinish()
        }
    }

    /**
     * Shows the result step at once, then fetches the stored calibration; if none comes back, the
     * screen returns to entry.
     */
    private fun showExistingResult() {
        showingExisting = true
        hasExistingResult = true
        currentStatus = 4
        showStep(SpatialAudioStepFragment.Step.RESULT)
        lifecycleScope.launch {
            val info = viewModel.getSpatialInfo().getOrNull()
            withContext(Dispatchers.Main) {
                showExistingResultOnMain(info)
            }
        }
    }

    private var applyPreview = false

    // 状态变化时同步更新标题
    private var mCurrentStatus: Int by Delegates.observable(1) { _, oldValue, newValue ->
        LogChannels.wirelessLogger.info("mCurrentStatus changed: $oldValue -> $newValue")
        val title = when (newValue) {
            1 -> getString(2131955542)
            2 -> getString(2131955545)
            3 -> getString(2131955551)
            4 -> getString(2131955543)
            5 -> getString(2131955544)
            else -> getString(2131955542)
        }
        appCompatActionBar?.setTitleText(title)
    }

    /**
     * Logs failures from the reset coroutine started in onDestroy.
     */
    private val resetSpatialExceptionHandler = CoroutineExceptionHandler { _, e ->
        LogChannels.wirelessLogger.error("onDestroy resetSpatial failed", e)
    }

    private fun stopRecoder() {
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

    private fun changeSuccess() {
        val showResult = {
            lifecycleScope.launch(Dispatchers.IO) {
                // 1. 后台线程获取结果
                val result = viewModel.getSpatialInfo()
                val calibrationInfo = result.getOrNull()

                // 2. 切换到 Dispatchers.Main 更新 UI
                withContext(Dispatchers.Main) {
                    if (calibrationInfo != null) {
                        applyPreview = calibrationInfo.apply == 1
                        // 调用 Fragment 的 updateCalibration 方法刷新数据
                        val currentFragment =
                            supportFragmentManager.findFragmentByTag("spatial_audio_step") as? SpatialAudioStepFragment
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

    override fun onBackPressed() {
        // System back uses the same step-aware logic as the up button.
        navigateBack()
    }

    /**
     * Only an accepted tap updates lastClickTime. With the default 600 ms, taps at 0, 400 and 700
     * ms give false, true, false, because 700 − 0 ≥ 600.
     */
    fun isRapidClick(minInterval: Int = uploadTimeout): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val fastClick = currentTimeMillis - lastClickTime < minInterval
        if (!fastClick) {
            lastClickTime = currentTimeMillis
        }
        return fastClick
    }

    companion object
}
