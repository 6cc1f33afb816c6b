/*
 * Defines the alarm video contract. upload and resolvePlaybackSource report through a callback and
 * return a task whose cancel stops the work. loadLastUploadedVideo and invalidateLocalPlayback are
 * direct calls, and the playback calls are keyed by the fileId from AlarmVideoUploadResult.
 */
package com.xiaomi.mico.api.reminder

import android.content.Context
import android.net.Uri

interface IAlarmVideoUploadBridge {
    fun interface UploadTask {
        fun cancel()

        companion object {
            @JvmField
            val NONE = UploadTask {}
        }
    }

    interface Callback {
        fun onSuccess(result: AlarmVideoUploadResult)
        /**
         * throwable defaults to null, so a failure may carry only a reason.
         */
        fun onFailure(
            reason: AlarmVideoUploadFailure,
            throwable: Throwable? = null,
        )
    }

    fun upload(
        context: Context,
        uri: Uri,
        source: AlarmVideoSource,
        callback: Callback,
    ): UploadTask

    fun loadLastUploadedVideo(): AlarmVideoUploadResult?

    fun interface PlaybackTask {
        fun cancel()

        companion object {
            @JvmField
            val NONE = PlaybackTask {}
        }
    }

    interface PlaybackCallback {
        fun onSuccess(source: AlarmVideoPlaybackSource)
        fun onFailure(
            reason: AlarmVideoPlaybackFailure,
            throwable: Throwable? = null,
        )
    }

    fun resolvePlaybackSource(
        fileId: String,
        callback: PlaybackCallback,
    ): PlaybackTask

    fun invalidateLocalPlayback(fileId: String)

    companion object {
        const val KEY = "com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge"
    }
}
