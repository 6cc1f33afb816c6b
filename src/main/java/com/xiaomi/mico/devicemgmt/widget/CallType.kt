/*
 * Distinguishes a voice call from a video call.
 */
package com.xiaomi.mico.devicemgmt.widget

enum class CallType {
    VOICE,
    VIDEO,
}
