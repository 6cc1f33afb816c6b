/*
 * Tells upload whether the video came from the album or the camera.
 */
package com.xiaomi.mico.api.reminder

enum class AlarmVideoSource {
    ALBUM,
    CAMERA,
}
