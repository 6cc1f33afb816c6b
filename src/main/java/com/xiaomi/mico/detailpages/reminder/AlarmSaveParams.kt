/*
 * Bundles every field of an alarm save request so it can be built in one place and sent later by
 * save, which passes them in order to DetailApiHelper.saveAlarm.
 */
package com.xiaomi.mico.detailpages.reminder

import com.xiaomi.mico.detailpages.common.DetailApiHelper

data class AlarmSaveParams(
    private val deviceId: String,
    val alarmId: String,
    val timestamp: Long,
    val circle: Int,
    private val volume: Int,
    private val event: String,
    private val extra: String,
    private val ringtoneType: String,
    private val ringtoneQuery: String,
    private val displayTxt: String,
    private val timeReminder: String,
    private val ringtoneVideo: String?,
    private val ringtoneVideoImage: String?,
    val isEdit: Boolean,
) {
    /**
     * isEdit is not sent; only alarmId, timestamp, circle and isEdit can be read by callers.
     */
    suspend fun save() = DetailApiHelper.saveAlarm(
            deviceId,
            alarmId,
            timestamp,
            circle,
            volume,
            event,
            extra,
            ringtoneType,
            ringtoneQuery,
            displayTxt,
            timeReminder,
            ringtoneVideo,
            ringtoneVideoImage,
        )
}
