/*
 * Upload outcome: the fileId later passed to playback calls, and a nullable local URI.
 */
package com.xiaomi.mico.api.reminder

data class AlarmVideoUploadResult(
    val fileId: String,
    val localUri: String?,
)
