/*
 * Uploads a video chosen as an alarm ring through one RxJava chain. On an IO thread the chain
 * checks the video and computes its SHA-1, asks the file service for an upload token for that
 * digest, and uploads the file with the token. It then binds the returned commit token to the
 * digest and reports to the callback on the main thread. Small private data classes carry the
 * digest and each step's output into the next flatMap. Validation problems travel as
 * VideoValidationException so the callback receives their specific reason, and every other error
 * is reported as UPLOAD_FAILED.
 */
package com.xiaomi.mico.setting.alarm.ring

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.xiaomi.mico.api.ObservableApiHelper
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.reminder.AlarmVideoSource
import com.xiaomi.mico.api.reminder.AlarmVideoUploadFailure
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult
import com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge
import com.xiaomi.mico.api.service.AiFileService
import com.xiaomi.mico.common.util.FileUtil
import com.xiaomi.mico.common.util.MultipartUtil
import com.xiaomi.mico.setting.alarm.AlarmHelper
import java.util.Locale
import app.diagnostics.LogChannels
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object AlarmVideoUploadCoordinator {
    @JvmStatic
    fun upload(
        context: Context,
        uri: Uri,
        source: AlarmVideoSource,
        callback: IAlarmVideoUploadBridge.Callback,
    ): IAlarmVideoUploadBridge.UploadTask {
        LogChannels.deviceLogger.info("[DetailPages][AlarmVideoUpload][upload] start source=$source")
        // The lambdas of the chain capture this context and may outlive the caller, so the
        // application context is used when there is one.
        val appContext = context.applicationContext ?: context
        // Subscribing here starts the work immediately. subscribeOn moves only the deferred
        // validation to the IO scheduler; later steps run on whichever thread their service
        // observables emit on.
        val subscription = deferValidation(appContext, uri, source)
            .subscribeOn(Schedulers.io())
            .flatMap(::prepareUploadService)
            .flatMap(::requestFileUpload)
            .flatMap(::resolveUploadService)
            .flatMap { uploadToken -> uploadVideoFile(appContext, uri, uploadToken) }
            .flatMap(::bindUploadedResult)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> notifySuccess(callback, uri, result) },
                { error -> notifyFailure(callback, error) },
            )

        // Cancelling only unsubscribes the chain, so results that arrive after that point no
        // longer reach the callback.
        return IAlarmVideoUploadBridge.UploadTask {
            cancelUpload(subscription)
        }
    }

    private fun deferValidation(
        context: Context,
        videoUri: Uri,
        source: AlarmVideoSource,
    ): Observable<UploadPreparation> {
        // The defer wrapper postpones the blocking metadata and digest reads until subscription,
        // so they run on the IO scheduler instead of on the thread that called upload().
        return Observable.defer {
            validateAndDigestVideo(context, videoUri, source)
        }
    }

    private fun validateAndDigestVideo(
        context: Context,
        videoUri: Uri,
        source: AlarmVideoSource,
    ): Observable<UploadPreparation> {
        // A failed check ends the chain here, before any digest is computed or any request is
        // made.
        validateVideo(context, videoUri, source)?.let { failure ->
            LogChannels.deviceLogger.warn("[DetailPages][AlarmVideoUpload][validate] failed reason=$failure")
            return Observable.error(VideoValidationException(failure))
        }

        // The digest is lowercased with a fixed locale so that the hex string sent to the server
        // does not depend on the device locale.
        val fileSha1 = FileUtil.getFileSha1(context, videoUri).lowercase(Locale.US)
        // An empty digest is reported as INVALID_VIDEO instead of being sent as the key for the
        // upload token.
        if (fileSha1.isBlank()) {
            LogChannels.deviceLogger.warn("[DetailPages][AlarmVideoUpload][digest] failed reason=emptyDigest")
            return Observable.error(VideoValidationException(AlarmVideoUploadFailure.INVALID_VIDEO))
        }

        LogChannels.deviceLogger.info("[DetailPages][AlarmVideoUpload][prepare] success")
        return Observable.just(UploadPreparation(fileSha1))
    }

    private fun validateVideo(
        context: Context,
        uri: Uri,
        source: AlarmVideoSource,
    ): AlarmVideoUploadFailure? {
        // A duration of zero covers unreadable files and missing or unparsable metadata, because
        // readDuration returns 0 in all of those cases.
        if (readDuration(context, uri) <= 0L) {
            return AlarmVideoUploadFailure.INVALID_VIDEO
        }
        // Only album videos are size-checked. An unknown size of -1 passes the check, while a 12
        // MiB file (12582912 bytes, over 10485760) yields TOO_LARGE.
        if (source == AlarmVideoSource.ALBUM && readFileSize(context, uri) > MAX_SIZE) {
            return AlarmVideoUploadFailure.TOO_LARGE
        }
        return null
    }

    // Returns -1 when the size cannot be determined.
    private fun readFileSize(context: Context, uri: Uri): Long {
        return runCatching {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { assetDescriptor ->
                val assetLength = assetDescriptor.length
                // The asset length is -1 when the descriptor spans the whole file. In that case
                // the parcel descriptor's statSize is used, and it too is negative when no size is
                // available.
                if (assetLength >= 0L) {
                    assetLength
                } else {
                    assetDescriptor.parcelFileDescriptor.statSize.takeIf { it >= 0L } ?: -1L
                }
            } ?: -1L
        }.getOrElse { error ->
            LogChannels.deviceLogger.error("[DetailPages][AlarmVideoUpload][readSize] failed", error)
            -1L
        }
    }

    /**
     * Returns the duration in milliseconds, or 0 when the source cannot be opened or the value is
     * missing or not a number.
     */
    private fun readDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
        } catch (error: Throwable) {
            LogChannels.deviceLogger.error("[DetailPages][AlarmVideoUpload][readDuration] failed", error)
            0L
        } finally {
            // Release errors are only logged, so they cannot replace the duration already computed
            // in the try block.
            runCatching {
                retriever.release()
            }.onFailure { error ->
                LogChannels.deviceLogger.error("[DetailPages][AlarmVideoUpload][releaseRetriever] failed", error)
            }
        }
    }

    private fun prepareUploadService(
        preparation: UploadPreparation,
    ): Observable<UploadRequest> {
        return AiFileService.Helper.prepare().map { service ->
            UploadRequest(
                service = service,
                fileSha1 = preparation.fileSha1,
            )
        }
    }

    private fun requestFileUpload(
        uploadRequest: UploadRequest,
    ): Observable<UploadTokenResponse> {
        // A missing response body gives a null token here, and resolveUploadService then turns
        // that into an error.
        return uploadRequest.service.requestFieUpload(uploadRequest.fileSha1).map { retrofitResponse ->
            val response = retrofitResponse.body()
            UploadTokenResponse(
                token = response?.token,
                fileSha1 = uploadRequest.fileSha1,
            )
        }
    }

    private fun resolveUploadService(
        uploadTokenResponse: UploadTokenResponse,
    ): Observable<VideoUploadRequest> {
        val uploadToken = uploadTokenResponse.token
        // A null or blank token fails the chain with IllegalStateException, which notifyFailure
        // maps to UPLOAD_FAILED.
        if (uploadToken.isNullOrBlank()) {
            return Observable.error(
                IllegalStateException("Alarm video upload token is empty"),
            )
        }
        return AiFileService.Helper.prepare().map { service ->
            VideoUploadRequest(
                service = service,
                token = uploadToken,
                fileSha1 = uploadTokenResponse.fileSha1,
            )
        }
    }

    private fun uploadVideoFile(
        context: Context,
        videoUri: Uri,
        uploadRequest: VideoUploadRequest,
    ): Observable<UploadedVideoResponse> {
        // The video goes in the multipart part named "file", and the token goes as a separate
        // text/plain part.
        val filePart = MultipartUtil.createFilePart(context, videoUri, "file")
        val tokenPart = uploadRequest.token.toRequestBody("text/plain".toMediaTypeOrNull())
        return uploadRequest.service.uploadVideo(tokenPart, filePart).map { retrofitResponse ->
            UploadedVideoResponse(
                result = retrofitResponse.body(),
                fileSha1 = uploadRequest.fileSha1,
            )
        }
    }

    private fun bindUploadedResult(
        uploadedVideoResponse: UploadedVideoResponse,
    ): Observable<ThirdPartyResponse.AiFileUploadResult> {
        val result = uploadedVideoResponse.result
        val commitToken = result?.commitToken
        val fileId = result?.fileId
        // Binding needs both a commit token and a file id. A null body or a blank value for either
        // field fails the chain and is reported as UPLOAD_FAILED.
        if (
            result == null ||
            commitToken.isNullOrBlank() ||
            fileId.isNullOrBlank()
        ) {
            return Observable.error(
                IllegalStateException("Alarm video upload response is incomplete"),
            )
        }

        // The bind response is discarded; map emits the earlier upload result so that
        // notifySuccess still gets fileId.
        return ObservableApiHelper.bindUploadedVideo(
            commitToken,
            uploadedVideoResponse.fileSha1,
        ).map { result }
    }

    private fun notifySuccess(
        callback: IAlarmVideoUploadBridge.Callback,
        videoUri: Uri,
        result: ThirdPartyResponse.AiFileUploadResult,
    ) {
        // Only the first six characters of the file id are written to the log.
        LogChannels.deviceLogger.info(
            "[DetailPages][AlarmVideoUpload][upload] success fileId=" +
                result.fileId.orEmpty().take(6),
        )
        // The uploaded result is recorded before the callback runs, so the callback code already
        // sees it.
        AlarmHelper.recordUploadedVideo(result)
        callback.onSuccess(
            AlarmVideoUploadResult(
                result.fileId,
                videoUri.toString(),
            ),
        )
    }

    private fun notifyFailure(
        callback: IAlarmVideoUploadBridge.Callback,
        error: Throwable,
    ) {
        // Only validation exceptions keep their own reason. For example, a token error or a
        // network IOException both reach the callback as UPLOAD_FAILED, with the original
        // throwable passed along.
        val failure = (error as? VideoValidationException)?.reason
            ?: AlarmVideoUploadFailure.UPLOAD_FAILED
        LogChannels.deviceLogger.error("[DetailPages][AlarmVideoUpload][upload] failed reason=$failure", error)
        callback.onFailure(failure, error)
    }

    private fun cancelUpload(subscription: Subscription) {
        LogChannels.deviceLogger.info("[DetailPages][AlarmVideoUpload][upload] cancelled")
        subscription.unsubscribe()
    }

    // Size limit for videos picked from the album.
    private const val MAX_SIZE = 10 * 1024 * 1024L

    /**
     * Each stage type keeps fileSha1, because the bind step at the end of the chain needs the
     * digest computed at its start.
     */
    private data class UploadPreparation(
        val fileSha1: String,
    )

    private data class UploadRequest(
        val service: AiFileService,
        val fileSha1: String,
    )

    private data class UploadTokenResponse(
        val token: String?,
        val fileSha1: String,
    )

    private data class VideoUploadRequest(
        val service: AiFileService,
        val token: String,
        val fileSha1: String,
    )

    private data class UploadedVideoResponse(
        val result: ThirdPartyResponse.AiFileUploadResult?,
        val fileSha1: String,
    )

    /**
     * The failure name serves as the message. notifyFailure tells this case apart by its type, not
     * by the message.
     */
    private class VideoValidationException(
        val reason: AlarmVideoUploadFailure,
    ) : IllegalArgumentException(reason.name)
}
