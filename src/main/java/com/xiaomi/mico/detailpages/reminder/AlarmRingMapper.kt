/*
 * Fills a new AlarmRing for an uploaded video: the title becomes its name, the uploaded fileId its
 * video, and tab, id and query get fixed values.
 */
package com.xiaomi.mico.detailpages.reminder

import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult

/**
 * 将上传结果映射为可写入 [RemoteResponse.AlarmRing] 的视频铃声。
 */
object AlarmRingMapper {
    fun buildRing(
        result: AlarmVideoUploadResult,
        customTitle: String,
    ): RemoteResponse.AlarmRing =
        RemoteResponse.AlarmRing().apply {
            name = customTitle
            tab = "视频"
            // This is the same string that VideoParamsFactory uses as ringtoneType.
            id = "video.default"
            query = ""
            video = result.fileId
        }
}
