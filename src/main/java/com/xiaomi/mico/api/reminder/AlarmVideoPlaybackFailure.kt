/*
 * Lists the reasons PlaybackCallback.onFailure can report.
 */
package com.xiaomi.mico.api.reminder

enum class AlarmVideoPlaybackFailure {
    LOAD_URL_FAILED,
    AUTH_FAILED,
    UNAVAILABLE,
}
