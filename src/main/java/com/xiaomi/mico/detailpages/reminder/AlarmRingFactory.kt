/*
 * Builds a RemoteResponse.AlarmRing for an uploaded video: the caller's title becomes its name,
 * the upload's file id its video, and tab, id and query stay fixed.
 */
package com.xiaomi.mico.detailpages.reminder

import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult

object AlarmRingFactory {
    
    fun buildAlarmRing(
        result: AlarmVideoUploadResult,
        customTitle: String
    ): RemoteResponse.AlarmRing {
        return RemoteResponse.AlarmRing().apply {
            name = customTitle
            tab = "视频"
            id = "video.default"
            query = ""
            video = result.fileId
        }
    }
}
