/*
 * Turns callback-based ApiHelper requests for spatial audio calibration, preview, playback and
 * audio upload into suspend functions that return a Result. Each suspend method opens a
 * suspendCancellableCoroutine, hands ApiHelper a small listener holding the continuation, and that
 * listener resumes it exactly once from onSuccess or onFailure. The device id stored by init is
 * read by every call except the upload-URL, download-URL and file-upload ones, so init must run
 * first. The calibration actions pre_check, start and reset and the fire-and-forget cancel all go
 * through audioCalibration and differ only in the action string.
 */
package com.xiaomi.mico.audio

import androidx.lifecycle.ViewModel
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.LocalAlbum
import com.xiaomi.mico.api.model.MiBrainResponse
import com.xiaomi.mico.api.model.Remote
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.wireless.manager.DeviceUtils
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class SpatialAudioV4ViewModel : ViewModel() {
    /**
     * lateinit, so calling any method that reads it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceId: String

    fun init(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * The response body is ignored: success always resumes with 0, and any ApiError is converted
     * into a Result.failure.
     */
    class UploadRecorderBinListener(private val cont: CancellableContinuation<Result<Int>>) : ApiRequest.Listener<LocalAlbum.DummyResponse> {
        override fun onSuccess(response: LocalAlbum.DummyResponse?) {
            cont.resume(Result.success(0))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Despite its name, bytes is a file path: File(bytes) is wrapped as an octet-stream body and
     * is not read until the request writes it. No invokeOnCancellation is registered, so
     * cancelling the caller does not stop the request, and a later resume on the cancelled
     * continuation is ignored.
     */
    suspend fun upLoadRecoderBin(url: String, bytes: String): Result<Int> =
        suspendCancellableCoroutine { cont ->
            ApiHelper.uploadMusicFile(
                url,
                File(bytes).asRequestBody("application/octet-stream".toMediaTypeOrNull()),
                UploadRecorderBinListener(cont)
            )
        }

    /**
     * A successful response may carry a null URL, which is passed on as Result.success(null)
     * rather than treated as failure.
     */
    class UploadUrlListener(private val cont: CancellableContinuation<Result<String?>>) : ApiRequest.Listener<String> {
        override fun onSuccess(url: String?) {
            cont.resume(Result.success(url))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Only the given id is sent, not deviceId, so this works before init.
     */
    suspend fun getUploadUrl(id: String): Result<String?> = suspendCancellableCoroutine { cont ->
        ApiHelper.generateAudioUploadUrl(id, UploadUrlListener(cont))
    }

    class DownloadUrlListener(private val cont: CancellableContinuation<Result<String?>>) : ApiRequest.Listener<String> {
        override fun onSuccess(url: String?) {
            cont.resume(Result.success(url))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Like getUploadUrl, this uses only the id and does not need init.
     */
    suspend fun getDownloadUrl(id: String): Result<String?> = suspendCancellableCoroutine { cont ->
        ApiHelper.getAudiDownloadUrl(id, DownloadUrlListener(cont))
    }

    /**
     * Failure is reported as Result.success(false), so callers of stopPlay never see a failed
     * Result and must test the Boolean.
     */
    class StopPlayListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.success(false))
        }
    }

    /**
     * Sends the url to operatePlay for the stored device.
     */
    suspend fun stopPlay(url: String): Result<Boolean> = suspendCancellableCoroutine { cont ->
        ApiHelper.operatePlay(deviceId, url, StopPlayListener(cont))
    }

    class SendUrlToDeviceListener(private val cont: CancellableContinuation<Result<Int>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(0))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * The literal 0 is passed through to audioFeatures unchanged, and success resumes with 0.
     */
    suspend fun sendUrlToDevice(url: String): Result<Int> = suspendCancellableCoroutine { cont ->
        ApiHelper.audioFeatures(deviceId, 0, url, SendUrlToDeviceListener(cont))
    }

    class CheckSpatialListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Issues the pre_check calibration action; a network or server error arrives as
     * Result.failure, not false.
     */
    suspend fun checkSpatial(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        LogChannels.wirelessLogger.info("checkSpatial")
        ApiHelper.audioCalibration(deviceId, "pre_check", CheckSpatialListener(cont))
    }

    class StartSpatialListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Same request shape as checkSpatial, with the start action.
     */
    suspend fun startSpatial(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        ApiHelper.audioCalibration(deviceId, "start", StartSpatialListener(cont))
    }



    // Counts the slaves of this device's group whose sound channel fails the check and maps the count to 1, 2 or 4.
    fun getSpatialChannelMode(): Int {
        // return inside forEach is a non-local return from this function, so only the first group
        // whose master is deviceId is counted.
        val groupInfoList = MicoManager.getInstance().getGroupInfos()
        groupInfoList.forEach {
            if (deviceId == it.masterDeviceID) {
                var count = 0

                for (i in it.wirelessDeviceList.indices) {
                    // soundChannel is converted to Int and checked with isSuccessCode; only
                    // entries that fail the check raise count.
                    if (!DeviceUtils.isSuccessCode(it.wirelessDeviceList[i].soundChannel.toInt())) {
                        count++
                    }
                }

                // Worked cases: count 3 gives 2, count 5 gives 4, and count 6 or more falls to
                // else and gives 1, as does finding no matching group.
                return when {
                    count == 0 || count == 1 -> {
                        1
                    }
                    count == 2 || count == 3 -> {
                        2
                    }
                    count == 4 || count == 5 -> {
                        4
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        return 1
    }

    /**
     * As with StopPlayListener, an error is folded into Result.success(false).
     */
    class SpatialPreviewListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.success(false))
        }
    }

    suspend fun spatialPreview(url: String): Result<Boolean> = suspendCancellableCoroutine { cont ->
        ApiHelper.spatialPreview(deviceId, url, SpatialPreviewListener(cont))
    }

    /**
     * Unlike the other listeners, onFailure takes a nullable ApiError, and it is ignored; failure
     * becomes Result.success(false).
     */
    class SpatialPlayListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<MiBrainResponse.AiServiceResponse> {
        override fun onSuccess(result: MiBrainResponse.AiServiceResponse?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError?) {
            cont.resume(Result.success(false))
        }
    }

    suspend fun spatialPlay(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        ApiHelper.spatialAudioPlay(deviceId, SpatialPlayListener(cont))
    }

    /**
     * Three outcomes: a non-null status with errorCode 0 yields its state; a non-zero errorCode or
     * a null status yields a failure with a bare Throwable; an ApiError yields its converted
     * Throwable.
     */
    class CalibrationStatusListener(private val cont: CancellableContinuation<Result<Any?>>) : ApiRequest.Listener<RemoteResponse.CalibrationStatus?> {
        override fun onSuccess(status: RemoteResponse.CalibrationStatus?) {
            if (status != null) {
                // The error code survives only in the log line, and the early return keeps the
                // continuation from being resumed a second time, which would throw
                // IllegalStateException.
                if (status.errorCode != 0) {
                    LogChannels.wirelessLogger.error("getSpatialStatus but errorCode is" + status.errorCode)
                    cont.resume(Result.failure(Throwable()))
                    return
                }
                cont.resume(Result.success(status.state))
            } else {
                LogChannels.wirelessLogger.error("getSpatialStatus but null")
                cont.resume(Result.failure(Throwable()))
            }
        }

        override fun onFailure(e: ApiError) {
            LogChannels.wirelessLogger.error("getSpatialStatus but apiError $e")
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * The result type is Any? because it carries status.state as received, with no conversion.
     */
    suspend fun getSpatialStatus(): Result<Any?> = suspendCancellableCoroutine { cont ->
        ApiHelper.calibrationStatus(deviceId, CalibrationStatusListener(cont))
    }

    /**
     * Success can hold null if the server returns no body, so callers must handle a null
     * CalibrationInfo.
     */
    class CalibrationInfoListener(private val cont: CancellableContinuation<Result<RemoteResponse.CalibrationInfo?>>) : ApiRequest.Listener<RemoteResponse.CalibrationInfo> {
        override fun onSuccess(o: RemoteResponse.CalibrationInfo?) {
            cont.resume(Result.success(o))
        }

        override fun onFailure(throwable: ApiError) {
            cont.resume(Result.failure(throwable.toThrowable()))
        }
    }

    suspend fun getSpatialInfo(): Result<RemoteResponse.CalibrationInfo?> = suspendCancellableCoroutine { cont ->
        ApiHelper.calibrationInfo(deviceId, CalibrationInfoListener(cont))
    }

    class CalibrationApplyListener(private val cont: CancellableContinuation<Result<Int>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(o: Remote.Response.NullInfo?) {
            cont.resume(Result.success(0))
        }

        override fun onFailure(apiError: ApiError) {
            cont.resume(Result.failure(apiError.toThrowable()))
        }
    }

    /**
     * Success resumes with 0 and ignores the NullInfo body.
     */
    suspend fun applySpatialResult(): Result<Int> = suspendCancellableCoroutine { cont ->
        ApiHelper.calibrationApply(deviceId, CalibrationApplyListener(cont))
    }

    class ResetSpatialListener(private val cont: CancellableContinuation<Result<Boolean>>) : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(result: Remote.Response.NullInfo?) {
            cont.resume(Result.success(true))
        }

        override fun onFailure(e: ApiError) {
            cont.resume(Result.failure(e.toThrowable()))
        }
    }

    /**
     * Uses the reset action of audioCalibration; failures propagate as Result.failure.
     */
    suspend fun resetSpatial(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        ApiHelper.audioCalibration(deviceId, "reset", ResetSpatialListener(cont))
    }

    /**
     * Both callbacks are empty, so the outcome of a cancel request is discarded.
     */
    class CancelCalibrationListener : ApiRequest.Listener<Remote.Response.NullInfo> {
        override fun onSuccess(o: Remote.Response.NullInfo?) {
        }

        override fun onFailure(apiError: ApiError) {
        }
    }

    /**
     * Not suspending: it returns as soon as the request is handed to ApiHelper, and the caller
     * gets no signal of success or failure.
     */
    fun cancelCalibration() {
        ApiHelper.audioCalibration(deviceId, "cancel", CancelCalibrationListener())
    }
}
