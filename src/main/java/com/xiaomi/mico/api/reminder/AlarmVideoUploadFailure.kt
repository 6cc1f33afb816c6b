/*
 * Lists the reasons upload can report through Callback.onFailure.
 */
package com.xiaomi.mico.api.reminder

enum class AlarmVideoUploadFailure {
    INVALID_VIDEO,
    TOO_LARGE,
    UPLOAD_FAILED,
    UNAVAILABLE,
}
