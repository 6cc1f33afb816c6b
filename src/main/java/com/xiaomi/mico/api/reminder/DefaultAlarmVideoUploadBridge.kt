/*
 * Refuses all alarm video work. upload and resolvePlaybackSource call onFailure with UNAVAILABLE
 * and then return the shared NONE task. loadLastUploadedVideo returns null, and
 * invalidateLocalPlayback does nothing.
 */
package com.xiaomi.mico.api.reminder

import android.content.Context
import android.net.Uri

object DefaultAlarmVideoUploadBridge : IAlarmVideoUploadBridge {
    override fun upload(
        context: Context,
        uri: Uri,
        source: AlarmVideoSource,
        callback: IAlarmVideoUploadBridge.Callback,
    ): IAlarmVideoUploadBridge.UploadTask {
        // The callback fires before upload returns, so a caller must not expect to hold the
        // returned task when onFailure runs.
        callback.onFailure(AlarmVideoUploadFailure.UNAVAILABLE)
        return IAlarmVideoUploadBridge.UploadTask.NONE
    }

    override fun loadLastUploadedVideo(): AlarmVideoUploadResult? = null

    override fun resolvePlaybackSource(
        fileId: String,
        callback: IAlarmVideoUploadBridge.PlaybackCallback,
    ): IAlarmVideoUploadBridge.PlaybackTask {
        callback.onFailure(AlarmVideoPlaybackFailure.UNAVAILABLE)
        return IAlarmVideoUploadBridge.PlaybackTask.NONE
    }

    override fun invalidateLocalPlayback(fileId: String) = Unit
}
